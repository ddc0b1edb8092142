/*
 * Shows a product's review count and a paged list of its reviews, and opens the full review list
 * when the rating row is tapped. The product arrives as a serialized argument from newInstance and
 * is read back in onViewCreated, which sets the count text and then calls initPullRefresh. That
 * method wires the pull-refresh list to loadEvaluates, attaches the adapter over the shared
 * evaluates list and starts an automatic refresh. Each page request goes to evaluateApi on an IO
 * thread, and its result is merged into evaluates on the main thread before the adapter is
 * notified.
 */
package com.torsano.commerce.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;
import com.torsano.commerce.activities.CommentListActivity;
import com.torsano.commerce.adapter.EvaluateAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.models.EvaluateResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.request.EvaluateListRequest;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShopComentFragment extends BaseFragment {

    /**
     * Must be filled before loadEvaluates runs, since every page request goes through it.
     */
    @Inject
    EvaluateApi evaluateApi;
    @BindView(R.id.rl_product_evaluate_star)
    RelativeLayout mRlProductEvaluateStar;
    @BindView(R.id.tv_product_evaluate)
    TextView mTvProductEvaluate;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;

    /**
     * Backing list shared with the adapter; loadEvaluates clears and appends to it in place, so it
     * must not be swapped for a new list object.
     */
    List<EvaluateResponse> evaluates = new ArrayList<>();
    @BindView(R.id.lv_product_comment)
    PullRefreshListView mLvProductComment;
    private ProductResponse product;
    private EvaluateAdapter adapter;

    /**
     * Sent as the review source both to the API and to CommentListActivity; loadEvaluates switches
     * it to ELIFE_PRODUCT when the product type is "2", and nothing switches it back.
     */
    private String productType = "PRODUCT";

    public ShopComentFragment(){
        // Injection runs at construction, before the fragment is attached.
        AppComponentHolder.getComponent(getContext()).inject(this);
    }


    /**
     * The product goes into the arguments Bundle under extra_productitem, the key getProduct
     * reads; a fragment built without this method has no arguments, and getProduct would throw a
     * NullPointerException.
     */
    public static ShopComentFragment newInstance(ProductResponse productItem){
        ShopComentFragment fragment = new ShopComentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_productitem", productItem);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_comment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        product = getProduct();
        // The row must stay enabled, because a disabled view does not react to taps and onClick
        // would not be reached from it.
        mRlProductEvaluateStar.setEnabled(true);
        // product is dereferenced here without a null check, so the arguments must hold a product
        // by this point.
        mTvProductEvaluate.setText(getString(R.string.shop_comment_persons,product.getEvaluateNum()));
        initPullRefresh();
    }

    private ProductResponse getProduct(){
        Bundle args = getArguments();
        return (ProductResponse)args.getSerializable("extra_productitem");
    }

    @OnClick(R.id.rl_product_evaluate_star)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_product_evaluate_star ) {
            if(product != null) {
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                intent.putExtra("where",productType);
                // Ids are passed as strings by concatenating with an empty string; ShopId is left
                // out entirely when the product has no merchant.
                intent.putExtra("productId",""+product.getProductId());
                if(product.getMerchant() != null){
                    intent.putExtra("ShopId",""+product.getMerchant().getMerchantId());
                }

                intent.putExtra("evaluateNum",product.getEvaluateNum());
                intent.putExtra("totalGrade",product.getgStar());
                startActivity(intent);
            }
        }
    }

    protected void initPullRefresh(){
        // Pages are counted from 1, so the first request asks for pageIndex 1.
        mLvProductComment.setStartPageIndex(1);
        mLvProductComment.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest( int pageIndex, int pageSize) {
                loadEvaluates(pageIndex, pageSize);
            }
        });
        // The empty and error states show the same no-comment text and image.
        mLvProductComment.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_no_comment,R.mipmap.iv_shop_nocomment));
        mLvProductComment.attachState(MultiStateView.VIEW_STATE_ERROR, new ClickRetryBuilder(R.string.shop_no_comment,R.mipmap.iv_shop_nocomment));
        adapter = new EvaluateAdapter(getActivity(), evaluates, true, true);
        mLvProductComment.setAdapter(adapter);
        mLvProductComment.autoRefreshData();
    }

    /**
     * 获取评价列表
     * @param index 页码
     * @param pageSize 每页数量
     */
    public void loadEvaluates(int index, int pageSize) {
        mLvProductComment.setFocusable(false);
        // Once a product of type "2" is seen, productType stays switched for this and every later
        // request, including the extra that onClick sends.
        if ("2".equals(product.getProductType())){
            productType = "ELIFE_PRODUCT";
        }
        // Ids and paging numbers are sent as strings, and the two nulls leave those request fields
        // unset; the network call runs on an IO thread, while the callbacks run on the main
        // thread, where the list and adapter may be touched.
        evaluateApi.evaluateList(ScreenUtils.toMap(new EvaluateListRequest(""+product.getProductId(),productType,null,null,""+index,""+pageSize)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<EvaluateResponse>>>(getActivity()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<EvaluateResponse>> response) {
                        // On a refresh the list reports that old data must go, so the list is
                        // cleared before the new page is added; for page 2 onward it is kept and
                        // the page is appended.
                        if (mLvProductComment.isClearAllData()) {
                            evaluates.clear();
                        }
                        if (mLvProductComment.onLoadSuccessed(response.getData()))
                        {
                            evaluates.addAll(response.getData());
                        }
                        // The adapter set in initPullRefresh is refreshed over the whole accumulated
                        // list on every successful page.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<EvaluateResponse>> listBaseResponse) {
                        // The list is told first so it can leave its loading state, and the base
                        // class handling then runs.
                        mLvProductComment.onLoadFailed(getString(R.string.msg_loadmore_error));
                        super.onFailedCall(listBaseResponse);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors raised by the stream itself end up here, not in onFailedCall, and
                        // show the same message.
                        throwable.printStackTrace();
                        mLvProductComment.onLoadFailed(getString(R.string.msg_loadmore_error));

                    }
                });
    }
}
