/*
 * Shows one product's details as a vertical list of fixed sections, loaded by a single request
 * keyed by the productId, lat and lng intent extras. The sections are added empty while the screen
 * is built and filled in place by DetailItems.bindDetail when the request succeeds. productDetail
 * stays null until then, and the phone, video and collect taps do nothing while it is null. A
 * failure reported by the server closes the screen, while a thrown error shows a retryable error
 * view.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.helper.MerchantVideoHelper;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.items.BottomSpaceItem;
import com.torsano.commerce.items.ProductInfoItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.items.ShopExpandTextItem;
import com.torsano.commerce.items.ShopItem;
import com.torsano.commerce.items.TitleItem;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.commerce.models.TitleModel;
import com.torsano.commerce.models.request.ProductDetailRequest;
import com.torsano.commerce.widget.TextColorTouchListener;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情界面
 */
public class NewProductDetailActivity extends ActionBarActivity {

    @BindView(2131755199)
    PullRefreshRecyclerView mPrrvDetail;

    /**
     * Injected in onCreate, before applyBarMode starts the first refresh that uses it.
     */
    ShopApi apiService;
    @BindView(R.id.ll_call_phone)
    LinearLayout mLlCallPhone;
    @BindView(R.id.tv_call_phone)
    TextView mTvCallPhone;
    @BindView(R.id.ll_call_video)
    LinearLayout mLlCallVideo;
    @BindView(R.id.tv_call_video)
    TextView mTvCallVideo;
    @BindView(R.id.ll_productdetail_collect)
    LinearLayout mLlProductdetailCollect;
    @BindView(R.id.iv_product_collect)
    ImageView mIvProductCollect;
    @BindView(R.id.lv_productdetail_collect)
    TextView mLvProductdetailCollect;
    private SectionManager itemManager = new SectionManager(this);
    private DetailItems items = new DetailItems(itemManager);
    private DelegateRecyclerAdapter adapter;
    /**
     * Set from the last successful response; null means nothing has loaded yet, and onViewClicked
     * checks for that before reading shop fields.
     */
    private ProductDetail productDetail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);

        // Goes back to the app's main screen by an implicit action; setPackage keeps that action
        // inside this app, and CLEAR_TOP removes the screens stacked above an existing instance of
        // it.
        addTextAction(R.string.shop_return_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.dycommunity.dyshop.action.MAIN_ACTIVITY");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Page", "living");
                intent.putExtra("useAnimation", false);
                intent.putExtra("permission", -1);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });

        applyBarMode();

    }

    private void applyBarMode() {

        mLlCallPhone.setOnTouchListener(new TextColorTouchListener(mTvCallPhone, R.mipmap.ic_life_call_phone_default, R.mipmap.ic_life_call_phone));
        mLlCallVideo.setOnTouchListener(new TextColorTouchListener(mTvCallVideo, R.mipmap.ic_life_watch_video_default, R.mipmap.ic_life_watch_video));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState(R.dimen.space120));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvDetail.autoRefreshData();
            }
        }).setMargin(R.dimen.space50));
        // Each refresh, including one started from the retry view, reloads the whole detail; page
        // and size are not used.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int page, int size) {
                loadProductDetail();
            }
        });
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvDetail.autoRefreshData();
            }
        }));

        // The layout manager, adapter and section manager are set up before addAllItems adds the
        // empty sections, and autoRefreshData then starts the first request.
        mPrrvDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelegateRecyclerAdapter(itemManager);
        mPrrvDetail.setAdapter(adapter);
        itemManager.attachToRecyclerView(mPrrvDetail.getRecyclerView());
        items.addAllItems();
        mPrrvDetail.autoRefreshData();

    }

    private void loadProductDetail() {
        Intent intent = getIntent();
        // The extras are read again on every request, so a retry asks for the same product and
        // position; a missing extra is passed on as null.
        final String productId = intent.getStringExtra("productId");
        final String lat = intent.getStringExtra("lat");
        final String lng = intent.getStringExtra("lng");
        // The request also carries the xid stored in preferences.
        apiService.getProductDetail(new ProductDetailRequest(PreferenceHelper.getInstance(this).getXid(), productId, lng, lat))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<ProductDetail>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<ProductDetail> response) {
                        // The detail is kept for the button handlers and then spread over the
                        // sections, with lat and lng passed on to the shop section.
                        productDetail = response.getData();
                        items.bindDetail(response.getData(), lat, lng);
                        mPrrvDetail.onLoadSuccessed();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<ProductDetail> response) {
                        super.onFailedCall(response);
                        // A failure reported by the server ends the activity rather than showing
                        // the error view.
                        finish();
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A thrown error, such as a network failure, shows the retryable error
                        // view with its message.
                        mPrrvDetail.onLoadFailed(throwable.getMessage());
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_product_detail;
    }

    //监听
    @OnClick({R.id.ll_call_phone, R.id.ll_call_video, R.id.ll_productdetail_collect})
    public void onViewClicked(View view) {
        // Taps are ignored until a detail has loaded, because each action reads shop data from it.
        if (productDetail == null) return;
        int viewId = view.getId();
        //拨叫电话
        if (viewId == R.id.ll_call_phone) {
            // ACTION_DIAL opens the dialer with the shop's number already filled in; the user
            // still places the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + productDetail.getShopPhone())));
        //视频拨叫
        } else if (viewId == R.id.ll_call_video) {
            // Starts a video call to the merchant using the stored xid and the shop's phone, id,
            // name and logo.
            MerchantVideoHelper.startMerchantVideo(this,
                    PreferenceHelper.getInstance(this).getXid(),
                    productDetail.getShopPhone(),
                    productDetail.getShopId(),
                    productDetail.getShopName(),
                    productDetail.getShopLogo()
            );
        //收藏
        } else if (viewId == R.id.ll_productdetail_collect) {
        }
    }

    /**
     * Holds one section object for each part of the page, in display order; the same objects are
     * added once and later only updated, so bindDetail never adds or removes sections.
     */
    private class DetailItems {
        ShopBannerItem bannerItem = new ShopBannerItem(1.0f);
        ProductInfoItem infoItem = new ProductInfoItem();
        ShopItem shopItem = new ShopItem(true);
        TitleItem titleItem = new TitleItem();
        ShopExpandTextItem introItem =
                new ShopExpandTextItem(R.color.font_primary, R.dimen.font_normal, false);
        TitleItem noticeTitleItem = new TitleItem();
        ShopExpandTextItem noticeItem =
                new ShopExpandTextItem(R.color.font_negative, R.dimen.font_normal, false);
        BottomSpaceItem relatedItem = new BottomSpaceItem();
        private SectionManager itemManager;

        private DetailItems(SectionManager itemManager) {
            this.itemManager = itemManager;
        }

        public void addAllItems() {
            itemManager.addSection(bannerItem);
            itemManager.addSection(infoItem);
            itemManager.addSection(shopItem);
            itemManager.addSection(titleItem);
            itemManager.addSection(introItem);
            itemManager.addSection(noticeTitleItem);
            itemManager.addSection(noticeItem);
            itemManager.addSection(relatedItem);
            itemManager.dispatchPendingChanges();
        }

        /**
         * A null image list becomes an empty list, so the banner section always receives a list.
         */
        private void bindDetail(ProductDetail detail, String lat, String lng) {
            List imgList = new ArrayList<>();
            if (detail.getImgList() != null) {
                imgList.addAll(detail.getImgList());
            }
            itemManager.updateSection(bannerItem, imgList);
            itemManager.updateSection(infoItem, detail);
            // The shop section takes a list, so the detail is wrapped as its only element.
            List<ProductDetail> shopList = new ArrayList<>();
            shopList.add(detail);
            shopItem.setLocation(lat, lng);
            itemManager.updateSection(shopItem, shopList);
            itemManager.updateSection(titleItem, new TitleModel("商品详情", null));
            itemManager.updateSection(introItem, detail.getIntro());
            itemManager.updateSection(noticeTitleItem, new TitleModel("购买需知", null));
            itemManager.updateSection(noticeItem, detail.getBuyNotice());
            // The bottom space is passed as a pixel offset read from the space70 dimension.
            itemManager.updateSection(relatedItem, getResources().getDimensionPixelOffset(R.dimen.space70));
            itemManager.dispatchPendingChanges();
        }
    }
}
