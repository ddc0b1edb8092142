/*
 * Shows one health news item passed in from the list, with its title and time, body text, up to
 * two linked products and its comments, and lets the user post a comment or open a product.
 * onCreate reads the item from the extras, then initViews fills the title and time and starts two
 * requests: one for the news detail (body and products) and one for the comments. The detail
 * response sets productList, which the product click handlers read later. Each comment load
 * replaces comments. Posting a comment or opening a product needs a non-empty userId from shared
 * preferences; otherwise the login screen is opened and this activity finishes.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.adapter.CommentListAdapter;
import com.torsano.jalrevio.models.HealthNews;
import com.torsano.jalrevio.models.HealthNewsDetail;
import com.torsano.jalrevio.models.NewsComments;
import com.torsano.jalrevio.models.request.NewsCommentListRequest;
import com.torsano.jalrevio.models.request.SubmitNewsComment;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthDetailActivity extends CommunityActivity implements View.OnClickListener {
    /**
     * Read from shared preferences; an empty string is treated as not logged in and sends comment
     * and product clicks to the login screen.
     */
    private String userId;
    private HealthNews news;
    /**
     * The item's id as a string, used as the objectId for comment requests and parsed back to an
     * int for the detail request.
     */
    private String newsId;

    @BindView(R.id.et_health_reply)
    EditText mContentEditText;

    @BindView(R.id.bt_health_reply)
    Button mSubmit;

    @BindView(R.id.ll_health_detail_bottom)
    LinearLayout mLlHealthDetailBottom;

    @BindView(R.id.tv_health_title)
    TextView mNewsTitleText;

    @BindView(R.id.tv_health_time)
    TextView mCreateTime;

    @BindView(R.id.tv_health_contents)
    TextView mContent;

    @BindView(R.id.iv_health_img)
    ImageView mIvHealthImg;

    @BindView(R.id.ll_health_title)
    LinearLayout mLlHealthTitle;
    @BindView(R.id.tv_fooe_text)
    TextView mTvFooeText;

    @BindView(R.id.iv_health_product)
    ImageView productImage1;

    @BindView(R.id.tv_product_name)
    TextView productName1;

    @BindView(R.id.tv_product_price)
    TextView productPrice1;

    @BindView(R.id.ll_product1_rl)
    RelativeLayout productRl1;

    @BindView(R.id.iv_product_image2)
    ImageView productImage2;
    @BindView(R.id.tv_product_name2)
    TextView productName2;
    @BindView(R.id.tv_product_price2)
    TextView productPrice2;
    @BindView(R.id.rl_product2_rl)
    RelativeLayout productRl2;

    @BindView(R.id.ll_product_ly)
    LinearLayout mLlProductLy;
    @BindView(R.id.tv_comment_text)
    TextView mTvCommentText;
    @BindView(R.id.clv_comment_list)
    CustomListView commentListView;

    /**
     * Replaced with a new list by each successful comment load, not appended to.
     */
    private List<NewsComments> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    /**
     * Null until the detail response arrives, and null again if that response has no data; product
     * clicks before then do nothing.
     */
    private List<HealthNewsDetail.NewsProduct> productList;
    private HealthNewsDetail newsDetail;
    @Inject
    UserApi newsService;

    @Inject
    CommentApi commentService;

    @Inject
    PrefsManager userSession;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Bundle bundle = getIntent().getExtras();
        // Without extras no view is filled and no request is made; only a toast is shown.
        if (null != bundle) {
            news = (HealthNews) bundle.getSerializable("news_detail");
            // Concatenating with an empty string turns the id into text, e.g. 42 becomes "42".
            newsId = news.getNewsId() + "";
            initViews();
        }else {
            ScreenUtils.showToast(this, R.string.msg_no_network);
        }
        // This runs after initViews has started its requests, but userId is only read in click
        // handlers, so it is set before any comment or product click uses it.
        loadUserId();
    }

    private void loadUserId(){
        SharedPreferences sp = getSharedPreferences("torsano", MODE_PRIVATE);
        userId = sp.getString("userId", "");
    }

    public void initViews() {
        // 根据设备宽度，设置imageView的高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The image height follows the screen width times the ratio, truncated to int; e.g. width
        // 1080 with a ratio of 0.5 gives 540 pixels.
        int height = (int)((width * getImageHeightRatio()));
        mIvHealthImg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The detail request is asynchronous, so the title and time below come from the passed-in
        // item without waiting for it.
        loadNewsDetail();
        mNewsTitleText.setText(news.getTitle());
        mCreateTime.setText(TimeUtils.getTimeStr(news.getCreateTime()));

        mSubmit.setOnClickListener(this);

        productRl1.setOnClickListener(this);
        productRl2.setOnClickListener(this);
        ImageLoader.loadImageAllCache(HealthDetailActivity.this, mIvHealthImg, news.getResourceIds());
        commentAdapter = new CommentListAdapter(this);
        // The adapter starts with the empty list; loadComments later gives it the list from the
        // response.
        commentAdapter.setData(comments);
        commentListView.setAdapter(commentAdapter);
        loadComments();
    }

    /**
     * Public so the image height ratio can be changed in one place.
     */
    public float getImageHeightRatio(){
        return Const.TYPEAD_SIZE_SCALE_W;
    }

    public void loadComments(){
        // Only the first page of up to 100 comments is requested, and no later page is fetched, so
        // comments past 100 are not shown.
        NewsCommentListRequest request = new NewsCommentListRequest();
        request.setPageNumber(1);
        request.setPageSize(100);
        request.setObjectId(newsId);
        request.setObjectType("DS_NEWS");

        commentService.fetchComments(ScreenUtils.toMap(request)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object entries) {
                        handleSuccess((BaseResponse<List<NewsComments>>) entries);
                    }

                    public void handleSuccess(BaseResponse<List<NewsComments>> response) {
                        // The field is reassigned rather than filled, so the adapter must be
                        // handed the new list before notifying, or it would keep showing the old
                        // one.
                        HealthDetailActivity.this.comments = response.getData();
                        commentAdapter.setData(comments);
                        commentAdapter.notifyDataSetChanged();
                    }

                }, new ThrowableAction(HealthDetailActivity.this));
    }

    public void loadNewsDetail() {
        // Integer.valueOf throws NumberFormatException if newsId is not a plain integer string.
        int newId = Integer.valueOf(newsId);
        newsService.getNews(newId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        handleSuccess((BaseResponse<HealthNewsDetail>) response);
                    }

                    public void handleSuccess(BaseResponse<HealthNewsDetail> listBaseResponse) {
                        newsDetail = listBaseResponse.getData();
                        // The content defaults to an empty string when the detail or its news is
                        // missing, so the text view is cleared rather than left as it was.
                        String content = "";
                        if (null != newsDetail) {
                            HealthNews news = newsDetail.getNews();
                            if (null != news) {
                                content = news.getContent();
                            }
                        }
                        mContent.setText(content);
                        productList = null != newsDetail ? newsDetail.getProductList() : null;
                        showProducts();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Fills the first product slot when there is at least one product and the second when there
     * are at least two; any further products are not shown, and a null or empty list leaves both
     * slots untouched. Each price label is the price followed by the unit string, e.g. a price of
     * 12.5 becomes "12.5" plus the unit text.
     */
    private void showProducts() {
        if (productList != null) {
            if (productList.size() > 0) {
                ImageLoader.loadImage(this, productImage1, productList.get(0).getImage());
                productName1.setText(productList.get(0).getName());
                productPrice1.setText(productList.get(0).getPrice() + getString(R.string.me_format_price_unit));
            }
            if (productList.size() >= 2) {
                ImageLoader.loadImage(this, productImage2, productList.get(1).getImage());
                productName2.setText(productList.get(1).getName());
                productPrice2.setText(productList.get(1).getPrice() + getString(R.string.me_format_price_unit));
            }
        }
    }

    public void submitComment() {
        // An empty userId means no logged-in user, so the else branch goes to login instead of
        // posting.
        if (!TextUtils.isEmpty(userId)) {
            Editable content = mContentEditText.getEditableText();
            String text = content.toString();

            // TextUtils.isEmpty checks only for zero length, so text made only of spaces is still
            // posted.
            if (TextUtils.isEmpty(text)) {
                ScreenUtils.showToast(this, R.string.family_input_comment);
            } else {
                SubmitNewsComment newsComment = new SubmitNewsComment();
                newsComment.setObjectType("DS_NEWS");
                newsComment.setObjectId(newsId);
                newsComment.setContent(text);
                newsComment.setXid(userSession.getXid());
                newsComment.setUnitId(userSession.getUnitId());
                // The progress dialog opened here is closed only in handleCompleted below.
                ProgressDlgHelper.openDialog(this);
                commentService.postComment(ScreenUtils.toMap(newsComment)).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(this) {
                            @Override
                            public void onCompletedCall(Object response) {
                                handleCompleted((BaseResponse<Object>) response);
                            }

                            @Override
                            public void onFailedCall(Object response) {
                                handleFailure((BaseResponse<Object>) response);
                            }

                            @Override
                            public void onSuccessedCall(Object response) {
                                handleSuccess((BaseResponse<Object>) response);
                            }

                            public void handleSuccess(BaseResponse<Object> response) {
                                // Clears the input and reloads the whole comment list so the new
                                // comment appears.
                                mContentEditText.setText("");
                                ScreenUtils.showToast(HealthDetailActivity.this, R.string.family_comment_success);
                                loadComments();
                            }

                            public void handleFailure(BaseResponse<Object> response) {
                                // The base failure handling runs before the failure toast is
                                // shown.
                                super.onFailedCall(response);
                                ScreenUtils.showToast(HealthDetailActivity.this, R.string.family_comment_fail);
                            }

                            public void handleCompleted(BaseResponse<Object> response) {
                                super.onCompletedCall(response);
                                ProgressDlgHelper.closeDialog();
                            }

                        }, new ThrowableAction(HealthDetailActivity.this));
            }
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin(){
        Intent account = new Intent(this, LogonActivity.class);
        startActivity(account);
        // The activity finishes after launching login, so it is not left on the back stack.
        finish();
    }

    public void openProduct(String imageUrl, String productId, String productTypeId) {
        if(TextUtils.isEmpty(userId)){
            gotoLogin();
        }else{
            Intent productIntent = new Intent();
            // The image URL is added only when products are loaded; onClick calls this method only
            // in that case, so the check always passes from there.
            if (productList != null && productList.size() > 0) {
                productIntent.putExtra("image_url", imageUrl);
            }
            productIntent.putExtra("product_id", productId);
            productIntent.putExtra("type", productTypeId);
            productIntent.setClass(this, ProductDetailActivity.class);
            startActivity(productIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // The two product rows get click listeners in initViews even before any products arrive,
        // so each product case checks the list size before reading from it.
        switch (v.getId()) {
            case R.id.bt_health_reply:
                submitComment();
                break;
            case R.id.ll_product1_rl:
                if (productList != null && productList.size() > 0) {
                    openProduct(productList.get(0).getImage(), productList.get(0).getId() + "", productList.get(0).getProductTypeId() + "");
                }
                break;
            case R.id.rl_product2_rl:
                if (productList != null && productList.size() >= 2) {
                    openProduct(productList.get(1).getImage(), productList.get(1).getId() + "", productList.get(1).getProductTypeId() + "");
                }
                break;
        }
    }
}
