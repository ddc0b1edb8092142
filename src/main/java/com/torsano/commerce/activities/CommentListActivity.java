/*
 * Shows a paged list of reviews under a header with a star rating and a review count. onCreate
 * reads the intent extras and picks product or shop loading, then applyBarMode wires the
 * pull-refresh list so each page request calls loadProductComments or loadShopComments. Both
 * loaders run the API call on the io scheduler and handle the result on the main thread. A
 * successful page is merged into the shared comments list, and showComments then refreshes the
 * header and sets a new adapter. Injection must happen before applyBarMode, because the first page
 * request uses api.
 */
package com.torsano.commerce.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.EvaluateAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.models.EvaluateResponse;
import com.torsano.commerce.models.request.EvaluateListRequest;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentListActivity extends ActionBarActivity {

    @BindView(R.id.lv_surroundcommentlist_comment)
    PullRefreshListView mLvSComment;

    private String shopId;

    private String productId;

    private String evaluateNum;

    private String totalGrade;

    RatingBar ratingStar;

    TextView commentNumText;

    private boolean loadByProduct;

    private View headerView;

    @Inject EvaluateApi api;

    /**
     * Shared by both loaders, which clear and append to it, and by every adapter that showComments
     * builds.
     */
    List<EvaluateResponse> comments = new ArrayList<>();

    private String where = "";

    private String startPage = "1";

    private String pageSize = "15";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills api; it must run before applyBarMode, whose autoRefreshData starts a request that
        // uses api.
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);
        where = getIntent().getStringExtra("where");
        shopId = getIntent().getStringExtra("ShopId");
        productId = getIntent().getStringExtra("productId");
        // loadByProduct is false only when where is "ELIFE_PRODUCT" and productId is null or empty
        // (TextUtils.isEmpty counts null as empty); any other where, including null, loads by
        // product.
        if("ELIFE_PRODUCT".equals(where) && TextUtils.isEmpty(productId)){
            loadByProduct = false;
        }else{
            loadByProduct = true;
        }
        evaluateNum = getIntent().getStringExtra("evaluateNum");
        totalGrade = getIntent().getStringExtra("totalGrade");
        // Runs after evaluateNum and totalGrade are read, so the header values are set before any
        // page result reaches showComments.
        applyBarMode();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    protected void applyBarMode() {
        mLvSComment.setStartPageIndex(1);
        mLvSComment.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override public void onPageRequest(int pageIndex, int pageSize) {
                // The control's int page index and size are sent as strings, and where is passed
                // as the filterM argument in both branches.
                if(loadByProduct)
                    loadProductComments(productId, where, null, null, pageIndex + "", pageSize + "");
                else
                    loadShopComments(where, shopId, pageIndex + "", pageSize + "");
            }
        });
        // The empty and error states show the same message and image.
        mLvSComment.attachState(MultiStateView.VIEW_STATE_EMPTY,
                new ClickRetryBuilder(R.string.shop_no_comment, R.mipmap.iv_shop_nocomment));
        mLvSComment.attachState(MultiStateView.VIEW_STATE_ERROR,
                new ClickRetryBuilder(R.string.shop_no_comment, R.mipmap.iv_shop_nocomment));
        mLvSComment.autoRefreshData();
    }

    public void showComments(){
        mLvSComment.setVisibility(View.VISIBLE);
        ListView lvPullRefreshList = mLvSComment.getListView();
        // The header is inflated and added only on the first call; later loads reuse it, so
        // headers never stack up.
        if (null == headerView){
            headerView = View.inflate(CommentListActivity.this, R.layout.view_comment_head, null);
            ratingStar = (RatingBar) headerView
                    .findViewById(R.id.rt_surroundcommentlist_star);
            commentNumText = (TextView) headerView
                    .findViewById(R.id.tv_surroundcommentlist_num);
            lvPullRefreshList.addHeaderView(headerView);
        }
        if(totalGrade != null)
        {
            // Float.parseFloat throws NumberFormatException on text that is not a number. Example:
            // "3.7" gives whole part 3, shown as 3.35; "4" has no fraction and stays 4.0.
            float rating = Float.parseFloat(totalGrade);
            float ratingint = (int) rating;
            // a fractional grade is shown as the whole stars plus 0.35
            if(rating - ratingint >0){
                ratingint+=0.35F;
                rating = ratingint;
            }
            ratingStar.setRating(rating);
        }
        if (evaluateNum != null){
            commentNumText.setText(getString(R.string.shop_num_commnet, evaluateNum));
        }
        // Each call builds a new adapter over the same comments list, rather than notifying the
        // old one.
        EvaluateAdapter evaluateAdapter = new EvaluateAdapter(this, comments, loadByProduct, false);
        lvPullRefreshList.setAdapter(evaluateAdapter);
    }

    public void loadProductComments(String productId, String filterM, String filterA, String filterB , String startPage, String pageSize) {
        // The request is turned into a map by ScreenUtils.toMap and passed to evaluateList; only
        // filterM carries where here, while filterA and filterB arrive as null from onPageRequest.
        api.evaluateList(ScreenUtils.toMap(new EvaluateListRequest(productId, filterM, filterA, filterB, startPage, pageSize)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<EvaluateResponse>>>(this) {
                    @Override public void onSuccessedCall(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        handleSuccess(evaluateListResponse);

                    }

                    @Override public void onFailedCall(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        handleFailure(evaluateListResponse);

                    }

                    public void handleSuccess(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        // Clearing comes first, so a refresh replaces the old rows instead of
                        // appending to them.
                        if (mLvSComment.isClearAllData()) {
                            comments.clear();
                        }
                        // Rows are appended only when onLoadSuccessed returns true, but
                        // showComments runs either way, so the header is filled even when a page
                        // adds nothing.
                        if (mLvSComment.onLoadSuccessed(evaluateListResponse.getData())) {
                            comments.addAll(evaluateListResponse.getData());
                        }
                        showComments();
                    }
                    public void handleFailure(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        mLvSComment.onLoadFailed(getString(R.string.msg_loadmore_error));
                        // super reaches CHttpBaseAction's own onFailedCall; calling onFailedCall
                        // here would land back in handleFailure and loop.
                        super.onFailedCall(evaluateListResponse);
                    }

                }, new Action1<Throwable>() {
                    // Errors raised in the stream are printed and reported to the list control.
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mLvSComment.onLoadFailed(getString(R.string.msg_loadmore_error));
                    }
                });
    }

    /**
     * Follows the same flow as loadProductComments, but calls merchantEvaluateList with the
     * four-argument request built from the filter and the shop id.
     */
    public void loadShopComments(String filterM, String shopId, String startPage, String pageSize) {

        api.merchantEvaluateList(ScreenUtils.toMap(new EvaluateListRequest(filterM, shopId, startPage, pageSize)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<EvaluateResponse>>>(this) {
                    @Override public void onSuccessedCall(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        handleSuccess(evaluateListResponse);

                    }

                    @Override public void onFailedCall(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        handleFailure(evaluateListResponse);

                    }

                    public void handleSuccess(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        if (mLvSComment.isClearAllData()) {
                            comments.clear();
                        }
                        if (mLvSComment.onLoadSuccessed(evaluateListResponse.getData())) {
                            comments.addAll(evaluateListResponse.getData());
                        }
                        showComments();
                    }
                    public void handleFailure(BaseResponse<List<EvaluateResponse>> evaluateListResponse) {
                        mLvSComment.onLoadFailed(getString(R.string.msg_loadmore_error));
                        super.onFailedCall(evaluateListResponse);
                    }

                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mLvSComment.onLoadFailed(getString(R.string.msg_loadmore_error));
                    }
                });
    }


    @Override protected void onStart() {
        super.onStart();
    }

    // the screen is closed as soon as it leaves the foreground
    @Override protected void onPause() {
        finish();
        super.onPause();
    }
}
