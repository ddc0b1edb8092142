/*
 * Shows one coupon's detail page as a pull-to-refresh, two-column grid. The coupon is loaded from
 * the "redId" extra plus a latitude/longitude taken from intent extras or, when those are missing,
 * from a location request. loadCouponDetail hands the response to DetailPageBuilder, which fills a
 * fixed run of sections in the shared SectionManager, and loadMoreProducts appends further product
 * pages. List items post messages to DetailHandler, which calls back into coupon receipt, shop
 * collection, touch-intercept toggles or location handling. CouponCache carries coupon status and
 * shop collect state between screens, and onStart reconciles the held detail against it.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.items.CouponInfoItem;
import com.torsano.commerce.items.ProductItem;
import com.torsano.commerce.items.ShopConsolItem;
import com.torsano.commerce.items.ShopDividerItem;
import com.torsano.commerce.items.ShopItem;
import com.torsano.commerce.items.ShopLoadMoreItem;
import com.torsano.commerce.items.TitleItem;
import com.torsano.commerce.items.WebViewItem;
import com.torsano.commerce.items.WebViewTitleItem;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.commerce.models.ShopModel;
import com.torsano.commerce.models.TitleModel;
import com.torsano.commerce.models.request.CollectShopRequest;
import com.torsano.commerce.models.request.GetCouponRequest;
import com.torsano.commerce.models.request.GetProductListRequest;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.thirdlibs.LocationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CouponDetailActivity extends ActionBarActivity {
    @Inject
    ShopApi couponApi;

    @BindView(R.id.prrv_detail)
    PullRefreshRecyclerView mPrrvDetail;

    private DelegateRecyclerAdapter adapter;
    /**
     * One SectionManager is shared by the adapter, the span lookup, the page builder and the
     * divider decoration, so section positions must stay consistent among all four.
     */
    private SectionManager itemController = new SectionManager(this);
    private final int pageSize = 10;
    /**
     * Stays 0 until a detail load succeeds, then becomes 1 because the first product page arrives
     * inside the detail response. loadMoreProducts asks for currentPage + 1 and advances only on
     * success, so a failed page is retried with the same number.
     */
    private int currentPage = 0;
    /**
     * Null until the first successful detail load. loadMoreProducts, receiveCoupon and collectShop
     * dereference it directly, so they are only usable once bindDetail has run.
     */
    private AroundCouponDetail couponDetail = null;
    private CouponCache couponCache = CouponCache.getInstance();
    /**
     * Passed to list items and to LocationHelper so they can reach this activity through messages
     * rather than direct references.
     */
    private DetailHandler handler = new DetailHandler(this);

    /**
     * Field initializers run in textual order, so itemController is already built when the builder
     * captures it here.
     */
    private DetailPageBuilder pageBuilder = new DetailPageBuilder(itemController);

    /**
     * Handed to every footer state, so tapping the footer in any state fetches the next product
     * page.
     */
    private View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadMoreProducts();
        }
    };

    /**
     * Reached through DetailHandler so that a list item can ask the RecyclerView's parents to stop
     * intercepting touches while it handles a gesture. enableRecyclerIntercept undoes this.
     */
    private void disableRecyclerIntercept(){
        mPrrvDetail.getRecyclerView().requestDisallowInterceptTouchEvent(true);
    }

    private void enableRecyclerIntercept(){
        mPrrvDetail.getRecyclerView().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initList, because initList's autoRefreshData leads to
        // loadCouponDetail, which uses couponApi.
        AppComponentHolder.getComponent(this).inject(this);

        setBarMode(BarMode.DEFAULT);
        addTextAction(R.string.shop_return_home, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Restricting the implicit action to this package means it only resolves inside
                // the app. CLEAR_TOP drops the screens stacked above the main activity.
                Intent homeIntent = new Intent("com.dycommunity.dyshop.action.MAIN_ACTIVITY");
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.putExtra("Page", "living");
                homeIntent.putExtra("permission", -1);
                homeIntent.putExtra("useAnimation", false);
                homeIntent.setPackage(getPackageName());
                startActivity(homeIntent);
            }
        });

        initList();
    }

    /**
     * Sets up the loading state, refresh listener, error retry, grid, decoration and adapter, then
     * adds the empty sections and triggers the first load. The requested page and size passed to
     * onPageRequest are ignored, so every pull reloads the whole detail, while product pages go
     * through loadMoreProducts instead.
     */
    private void initList(){
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState(R.dimen.space120));
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int requestPage, int requestSize) {
                loadCouponDetail();
            }
        });
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR,
                ClickRetryBuilder.create(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPrrvDetail.autoRefreshData();
                    }
                }));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // SectionManager's value for this position is used directly as the span size out
                // of the grid's 2 columns.
                return itemController.getSectionViewType(position, 2);
            }
        });

        mPrrvDetail.getRecyclerView().setLayoutManager(gridLayoutManager);
        // Index 0 places this decoration first in the list, so its background and grid lines are
        // drawn before any other decoration's onDraw.
        mPrrvDetail.getRecyclerView().addItemDecoration(createDividerDecoration(),0);
        adapter = new DelegateRecyclerAdapter(itemController);
        mPrrvDetail.setAdapter(adapter);
        itemController.attachToRecyclerView(mPrrvDetail.getRecyclerView());
        // Sections are registered before any data arrives so that section offsets exist for the
        // span lookup and the divider decoration from the start.
        pageBuilder.refreshItems();
        mPrrvDetail.autoRefreshData();
    }

    /**
     * Another screen may have changed the cache while this one was stopped. For example, if the
     * cache holds collect state 1 for this shop but the detail shows 0, the detail takes 1 and the
     * list redraws. A cached RedInfo with a status outside 1–3 closes the page. A differing status
     * is copied into the detail together with its QR code. A cached count of -1 is ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(couponDetail != null){
            AroundCouponDetail.RedInfo redInfo = couponDetail.getRed();
            boolean needRefresh = false;
            int collect = couponCache.getCount(redInfo.getShopId());
            if(collect != -1  && collect != redInfo.getIsCollect()){
                needRefresh = true;
                redInfo.setIsCollect(collect);
            }
            // redInfo now points at the cached entry, so the comparisons below check it against
            // couponDetail.getRed(), not against itself.
            redInfo = couponCache.getRedInfo(redInfo.getRedId());
            if(redInfo != null){
                if(!isCouponValid(redInfo)){
                    this.finish();
                    return;
                }
                if(redInfo.getSta() != couponDetail.getRed().getSta()){
                    needRefresh = true;
                    couponDetail.getRed().setSta(redInfo.getSta());
                    couponDetail.getRed().setQrCode(redInfo.getQrCode());
                }
            }
            if(needRefresh){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only status values 1, 2 and 3 count as valid. Anything else, including the -1 placeholder
     * cached after failures or cancellation, makes callers close the page.
     */
    private boolean isCouponValid(AroundCouponDetail.RedInfo redInfo){
        int sta = redInfo.getSta();
        return sta == 1 || sta == 2 || sta == 3;
    }

    /**
     * Switches the footer to its loading state, then requests the next page filtered by the
     * coupon's category, red id and all-shop flag. Success advances currentPage and appends the
     * products. A failed response or a network error switches the footer to state 3, where tapping
     * it retries.
     */
    private void loadMoreProducts(){
        pageBuilder.showLoading();
        final int nextPage = currentPage + 1;
        AroundCouponDetail.RedInfo redInfo = couponDetail.getRed();
        GetProductListRequest request = new GetProductListRequest();
        request.setPageSize(pageSize)
                .setPageNo(nextPage)
                .setAllProductAva(String.valueOf(redInfo.getAllShopAva()))
                .setCategoryId(redInfo.getCategoryId())
                .setRedId(redInfo.getRedId());
        couponApi.getProductListByPage(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ProductDetail>>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<List<ProductDetail>> failedResponse) {
                        super.onFailedCall(failedResponse);
                        pageBuilder.showLoadFailed();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<ProductDetail>> data) {
                        currentPage = nextPage;
                        pageBuilder.onProductsLoaded(data.getData());
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        pageBuilder.showLoadFailed();
                    }
                });
    }

    /**
     * Reached from DetailHandler's default branch. It copies the "defaultLat"/"defaultLng" extras
     * into "lat"/"lng" so that loadCouponDetail can proceed with them.
     */
    private void applyIntentLocation(){
        Intent intent = getIntent();
        String defaultLat = intent.getStringExtra("defaultLat");
        String defaultLng = intent.getStringExtra("defaultLng");
        intent.putExtra("lat", defaultLat);
        intent.putExtra("lng", defaultLng);
        loadCouponDetail();
    }

    /**
     * Writing the fix back into the activity's own intent lets later pull-refreshes reuse it
     * without locating again.
     */
    private void applyLocation(String lat, String lng){
        Intent intent = getIntent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        loadCouponDetail();
    }

    /**
     * The result comes back through DetailHandler: a message with what 1 carries an AMapLocation,
     * and any unlisted what falls back to the intent's default coordinates.
     */
    private void requestLocation(){
        LocationHelper helper = new LocationHelper(this, handler);
        helper.startLocating(10);
    }

    /**
     * It can be reached asynchronously from the handler after the activity is gone, hence the
     * destroyed check. When either coordinate is missing it only starts locating and returns, and
     * the load resumes when the handler calls applyLocation or applyIntentLocation. The request
     * passes the stored xid, the red id, then longitude before latitude.
     */
    private void loadCouponDetail(){
        if(isActivityDestroyed()){
            return;
        }
        Intent intent = getIntent();
        final String redId = intent.getStringExtra("redId");
        final String latitude = intent.getStringExtra("lat");
        final String longitude = intent.getStringExtra("lng");
        if(latitude == null || longitude == null) {
            requestLocation();
            return;
        }
        couponApi.getRedDetail(new GetCouponRequest(PreferenceHelper.getInstance(this).getXid(),
                redId,
                longitude,
                latitude))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new rx.functions.Action1<BaseResponse<AroundCouponDetail>>() {
                    @Override
                    public void call(BaseResponse<AroundCouponDetail> response) {
                        if(response.isSuccess() && "3".equals(response.getData().getRed().getType())) {
                            String content = response.getData().getRed().getAdContent();
                            if(!TextUtils.isEmpty(content)){
                                String html = applyBarMode().replace("${htmlContent}", content);
                                response.getData().getRed().setAdContent(html);
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<AroundCouponDetail>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<AroundCouponDetail> failedResponse) {
                        super.onFailedCall(failedResponse);
                        // A "499" code caches a placeholder RedInfo with status -1 for this red
                        // id, so isCouponValid rejects it wherever the cache is consulted. Every
                        // failed response closes the page, whatever its code.
                        if(failedResponse.getCode().equals("499")){
                            AroundCouponDetail.RedInfo cachedRedInfo = new AroundCouponDetail.RedInfo();
                            cachedRedInfo.setRedId(redId);
                            cachedRedInfo.setSta(-1);
                            couponCache.addRedInfo(cachedRedInfo);
                        }
                        finish();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<AroundCouponDetail> data) {
                        // The fresh RedInfo goes into the cache before the validity check, so
                        // other screens see even a rejected status. A valid coupon is bound, the
                        // list leaves its loading state, and currentPage restarts at 1.
                        couponDetail = data.getData();
                        couponCache.addRedInfo(couponDetail.getRed());
                        if(!isCouponValid(couponDetail.getRed())){
                            showStatusToast(data.getData().getRed());
                            finish();
                            return;
                        }

                        pageBuilder.bindDetail(data.getData(), latitude, longitude);
                        mPrrvDetail.onLoadSuccessed();
                        currentPage = 1;
                    }
                }, new CThrowableAction(this){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Unlike a failed response, a transport error keeps the page open and
                        // shows the error state, whose retry calls autoRefreshData.
                        mPrrvDetail.onLoadFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the whole template asset as UTF-8, sizing the buffer from available(). Any IOException
     * leaves the result as "", which makes the ad substitution produce an empty string.
     */
    public String applyBarMode() {
        String result = "";
        try {
            InputStream in = getAssets().open("coupon_advert_template.html");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Status 4 and 5 have dedicated messages, and every other status gets the generic failure
     * toast.
     */
    private void showStatusToast(AroundCouponDetail.RedInfo redInfo){
        switch (redInfo.getSta()){
            case 4:
                showToastRes(R.string.shop_coupon_toast_be_used);
                break;
            case 5:
                showToastRes(R.string.shop_coupon_toast_out_date);
                break;
            default:
                showToastRes(R.string.shop_coupon_toast_get_failed);
                break;
        }
    }

    /**
     * Without a stored xid it opens the logon action inside this package and sends no request.
     * Otherwise it shows a progress dialog, which is dismissed on completion or error. Result 1
     * sets status 3 and reloads the detail. Result 2 sets status 6 and closes. Results 3 and 4
     * cache status -1 or 3 and close. Any other value only dismisses the dialog.
     */
    private void receiveCoupon(){
        if(TextUtils.isEmpty(PreferenceHelper.getInstance(this).getXid())){
            Intent intent = new Intent("com.dycommunity.android.action.logon");
            startActivity(intent.setPackage(getPackageName()));
        } else {
            ProgressDialogHelper.show(this, null, false);
            couponApi.receiveCoupon(new GetCouponRequest(PreferenceHelper.getInstance(this).getXid(), couponDetail.getRed().getRedId()))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Integer>>(this) {
                        @Override
                        public void onCompletedCall(BaseResponse<Integer> data) {
                            super.onCompletedCall(data);
                            ProgressDialogHelper.dismiss();
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse<Integer> data) {
                            if (data.getData() == 1) {
                                couponDetail.getRed().setSta(3);
                                showToastRes(R.string.shop_coupon_toast_get_success);
                                mPrrvDetail.autoRefresh();
                            }else if(data.getData() == 2){
                                couponDetail.getRed().setSta(6);
                                showToastRes(R.string.shop_coupon_toast_get_failed);
                                finish();
                            } else if(data.getData() == 3){ //已取消
                                showToastRes(R.string.shop_coupon_toast_cancel);
                                AroundCouponDetail.RedInfo cachedRedInfo = couponDetail.getRed();
                                cachedRedInfo.setSta(-1);
                                couponCache.addRedInfo(cachedRedInfo);
                                finish();
                            } else if(data.getData() == 4){ //已领取
                                showToastRes(R.string.shop_coupon_toast_had_got);
                                AroundCouponDetail.RedInfo cachedRedInfo = couponDetail.getRed();
                                cachedRedInfo.setSta(3);
                                couponCache.addRedInfo(cachedRedInfo);
                                finish();
                            }
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ProgressDialogHelper.dismiss();
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    /**
     * Toggles the shop's collected state: currently collected sends 0, otherwise 1. Like
     * receiveCoupon, it redirects to logon when no xid is stored.
     */
    private void collectShop(){
        if(TextUtils.isEmpty(PreferenceHelper.getInstance(this).getXid())){
            Intent intent = new Intent("com.dycommunity.android.action.logon");
            startActivity(intent.setPackage(getPackageName()));
        } else {
            ProgressDialogHelper.show(this);
            final int state = couponDetail.getRed().isCollect() ? 0 : 1;
            couponApi.collectShop(new CollectShopRequest(PreferenceHelper.getInstance(this).getXid(),
                    couponDetail.getRed().getShopId(),
                    state))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Integer>>(this) {
                        @Override
                        public void onCompletedCall(BaseResponse<Integer> data) {
                            super.onCompletedCall(data);
                            ProgressDialogHelper.dismiss();
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse<Integer> data) {
                            // The per-shop cache entry is what onStart reads back, so other detail
                            // pages for the same shop pick up the change when they resume.
                            couponDetail.getRed().setIsCollect(state);
                            couponCache.putCount(couponDetail.getRed().getShopId(), state);
                            adapter.notifyDataSetChanged();
                            if (state == 1) {
                                showToastRes(R.string.shop_toast_collect_success);
                            } else {
                                showToastRes(R.string.shop_toast_collect_cancel);
                            }
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ProgressDialogHelper.dismiss();
                        }
                    });
        }
    }

    /**
     * Owns the page's section items and the accumulated product list. updateSection only queues
     * changes on the controller, and nothing shows until dispatchPendingChanges. That is why each
     * entry point reached from the activity ends with a dispatch, while appendProducts and the
     * footer setters do not dispatch.
     */
    private class DetailPageBuilder {

        private CouponInfoItem couponInfoItem = new CouponInfoItem(handler);
        private ShopDividerItem emptyItem = new ShopDividerItem();
        private TitleItem shopTitleItem = new TitleItem();
        private ShopItem shopItem = new ShopItem(false);
        private ShopConsolItem shopConsolItem = new ShopConsolItem(handler);
        private WebViewItem adContentItem = new WebViewItem();
        private WebViewTitleItem adTitleItem = new WebViewTitleItem();
        private TitleItem productTitleItem = new TitleItem();
        private ProductItem productItem = new ProductItem();
        /**
         * Package-visible and read together with productItem by the divider decoration to find
         * where products and the footer sit.
         */
        ShopLoadMoreItem loadMoreItem = new ShopLoadMoreItem();
        private String latitude;
        private String longitude;

        private boolean hasNoMore = false;
        /**
         * Accumulates every loaded product page, because productItem is always rebound with the
         * full list rather than with one page.
         */
        private List<ProductDetail> productList = new ArrayList<>();
        private SectionManager controller;

        private DetailPageBuilder(SectionManager sectionManager){
            this.controller = sectionManager;
        }

        /**
         * Registration order fixes section order. The divider decoration and the footer handling
         * assume productItem and then loadMoreItem come last.
         */
        public void refreshItems(){
            controller.addSection(couponInfoItem);
            controller.addSection(emptyItem);
            controller.addSection(shopTitleItem);
            controller.addSection(shopItem);
            controller.addSection(shopConsolItem);
            controller.addSection(adTitleItem);
            controller.addSection(adContentItem);
            controller.addSection(productTitleItem);
            controller.addSection(productItem);
            controller.addSection(loadMoreItem);
            controller.dispatchPendingChanges();
        }

        /**
         * Shows the divider and the shop title only when there are more than one shop. For
         * example, 3 shops give a title with count "3" that opens RedShopListActivity with the
         * full list and the coordinates. 0 or 1 shop gives emptyItem "" and no title, and a null
         * list counts as empty. Type "3" coupons show the ad sections instead of products. Other
         * types clear the product list, so a re-pull starts over, and append the first page from
         * the detail.
         */
        private void bindDetail(final AroundCouponDetail detail, final String lat, final String lng){
            latitude = lat;
            longitude = lng;
            controller.updateSection(couponInfoItem, detail);
            List<ShopModel> shopModels = detail.getShopList();
            if(shopModels == null) {
                shopModels = new ArrayList<>();
            }
            if(shopModels.size() > 1) {
                controller.updateSection(emptyItem, null);
                controller.updateSection(shopTitleItem, new TitleModel("适用店铺", String.valueOf(shopModels.size()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CouponDetailActivity.this, RedShopListActivity.class);
                        intent.putExtra("ShopList", (Serializable) detail.getShopList());
                        intent.putExtra("lat", latitude);
                        intent.putExtra("lng", longitude);
                        startActivity(intent);
                    }
                }));
            } else {
                controller.updateSection(emptyItem, "");
                controller.updateSection(shopTitleItem, null);
            }
            // The shop section is always bound with a one-element list holding the coupon's own
            // RedInfo, not the shop list.
            List<AroundCouponDetail.RedInfo> redInfos = new ArrayList<>();
            redInfos.add(detail.getRed());
            shopItem.setLocation(lat, lng);
            controller.updateSection(shopItem, redInfos);
            controller.updateSection(shopConsolItem, detail.getRed());
            AroundCouponDetail.RedInfo redInfo = detail.getRed();
            if("3".equals(redInfo.getType())){
                // Ad sections are hidden only when both title and content are empty. If either is
                // present, both sections are bound.
                if(TextUtils.isEmpty(redInfo.getAdTitile()) && TextUtils.isEmpty(redInfo.getAdContent())){
                    controller.updateSection(adTitleItem, null);
                    controller.updateSection(adContentItem, null);
                } else {
                    controller.updateSection(adTitleItem, redInfo.getAdTitile());
                    controller.updateSection(adContentItem, redInfo.getAdContent());
                }
            } else {
                controller.updateSection(productTitleItem, new TitleModel("适用商品"));
                productList.clear();
                productItem.setLocation(lat, lng);
                appendProducts(detail.getProductList());
            }
            controller.dispatchPendingChanges();
        }

        private void onProductsLoaded(List<ProductDetail> products){
            appendProducts(products);
            controller.dispatchPendingChanges();
        }

        /**
         * An empty or null page gives footer state 4 with the empty-product message when nothing
         * is loaded yet, and otherwise state 5 with hasNoMore set. A non-empty page is appended
         * and the whole list rebound. With pageSize 10, a 10-item page gives state 1, so tapping
         * the footer can fetch more, while a 7-item page gives state 5.
         */
        private void appendProducts(List<ProductDetail> products){
            if(products == null || products.isEmpty()) {
                if(productList.isEmpty()) {
                    setFooterStateWithMessage(4, getString(R.string.shop_btn_empty_product_for_redpage));
                } else {
                    setFooterState(5);
                    hasNoMore = true;
                }
            } else {
                productList.addAll(products);
                controller.updateSection(productItem, productList);
                if(products.size() < pageSize) {
                    setFooterState(5);
                } else {
                    setFooterState(1);
                }
            }
        }

        /**
         * Both footer changes dispatch at once because they are called on their own, outside
         * bindDetail or onProductsLoaded.
         */
        private void showLoadFailed() {
            setFooterState(3);
            controller.dispatchPendingChanges();
        }

        private void showLoading() {
            setFooterState(2);
            controller.dispatchPendingChanges();
        }

        private void setFooterState(int state) {
            setFooterStateWithMessage(state, null);
        }

        /**
         * Every state is built with loadMoreListener, so the footer stays tappable whatever the
         * state.
         */
        private void setFooterStateWithMessage(int state, String stateMessage) {
            controller.updateSection(loadMoreItem, new ShopLoadMoreItem.LoadMoreState(state, loadMoreListener, stateMessage));
        }
    }

    /**
     * The handler holds its activity weakly and routes each message by its what value to the
     * matching activity method. Any value not listed falls through to the intent's default
     * coordinates.
     */
    private static class DetailHandler extends WeakHandler<CouponDetailActivity> {
        public DetailHandler(CouponDetailActivity couponDetailActivity){
            super(couponDetailActivity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what){
                case 177:
                    getTarget().receiveCoupon();
                    break;
                case 17777:
                    getTarget().collectShop();
                    break;
                case 276:
                    getTarget().enableRecyclerIntercept();
                    break;
                case 377:
                    getTarget().disableRecyclerIntercept();
                    break;
                case 1:
                    AMapLocation location = (AMapLocation) msg.obj;
                    // Coordinates are turned into strings by concatenation so that they travel as
                    // the same string extras the intent path uses.
                    getTarget().applyLocation(""+location.getLatitude(), ""+location.getLongitude());
                    break;
                default:
                    getTarget().applyIntentLocation();
                    break;
            }
        }
    }

    /**
     * Draws only when the last visible child sits at or past the product section's offset. It
     * paints a white background from the first visible product row down to the bottom of the
     * parent, then draws 1px grid lines. The divider color is resolved once, when the decoration
     * is created.
     */
    public RecyclerView.ItemDecoration createDividerDecoration(){
        return new RecyclerView.ItemDecoration() {
            private ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.divider_gray_dark));
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                int productOffset = itemController.getSectionOffset(pageBuilder.productItem);
                int lastChildPosition = parent.getChildAdapterPosition(parent.getChildAt(childCount - 1));
                if(lastChildPosition >= productOffset){
                    int left = parent.getLeft();
                    int right = parent.getRight();
                    // Child index of the first visible product. With 8 visible children, last
                    // adapter position 14 and product offset 10: 8 - 4 - 1 = 3, so children 3–7
                    // are products. The result is clamped to 0 when products start above the
                    // screen.
                    int startIndex = Math.max(childCount - (lastChildPosition - productOffset) - 1, 0);
                    RectF bgDrawRect = new RectF(0, parent.getChildAt(startIndex).getTop(), parent.getWidth(), parent.getHeight());
                    Paint bgPaint = new Paint();
                    bgPaint.setColor(Color.WHITE);
                    c.drawRect(bgDrawRect, bgPaint);
                    View lastChild = parent.getChildAt(childCount - 1);
                    int moreItemCount = itemController.getSectionItemCount(pageBuilder.loadMoreItem);
                    int loadMoreOffSet = itemController.getSectionOffset(pageBuilder.loadMoreItem);
                    lastChildPosition = parent.getChildAdapterPosition(lastChild);
                    // When the footer's first position is the last visible child, the footer's
                    // item count is removed from childCount so no grid lines are drawn around it.
                    if(moreItemCount > 0 && loadMoreOffSet == lastChildPosition){
                        childCount -= moreItemCount;
                    }
                    // Lines are drawn only for children with the same parity as startIndex. Each
                    // horizontal line spans the full width under a row, so one child per
                    // two-column row is enough.
                    int firstChildLeft = startIndex % 2;
                    for(int i = startIndex ; i < childCount ; ++i){
                        if((i) % 2 == firstChildLeft) {
                            View column = parent.getChildAt(i);
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) column.getLayoutParams();
                            int top = column.getBottom() + layoutParams.bottomMargin;
                            divider.setBounds(left, top, right, top + 1);
                            divider.draw(c);
                        }
                    }
                    for(int i = startIndex ; i < childCount ; ++i){
                        if(i % 2 == firstChildLeft) {
                            View row = parent.getChildAt(i);
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) row.getLayoutParams();
                            int rowTop = row.getTop() + layoutParams.topMargin;
                            int rowBottom = row.getBottom() + layoutParams.bottomMargin;
                            int rowRight = row.getRight() + layoutParams.rightMargin;
                            // A 1px vertical line at the right edge of each chosen child,
                            // including its right margin, separates the two columns of that row.
                            divider.setBounds(rowRight, rowTop, rowRight + 1, rowBottom);
                            divider.draw(c);
                        }
                    }
                }
            }
        };
    }
}
