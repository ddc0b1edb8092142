/*
 * Shows a paged, pull-to-refresh list of coupons for the shop and location passed in the launching
 * intent's "shopId", "lat" and "lng" extras. Each page request from the list view reaches
 * loadCoupons, which queries ShopApi on an io thread and returns on the main thread. Each loaded
 * page is appended to coupons, stored in the CouponCache singleton, and pushed through
 * CouponBinder into the SectionManager sections that the adapter draws. CouponHandler turns
 * messages into calls that claim a coupon or open the coupon or shop detail screen; opening a
 * detail screen sets needSync, so onResume copies changed statuses back from the cache. A local
 * broadcast reloads the list, deferred to onResume through needRefresh when the activity is not
 * resumed.
 */
package com.torsano.commerce.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.items.BottomSpaceItem;
import com.torsano.commerce.items.CouponItem;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.commerce.models.request.GetCouponRequest;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.router.manager.CityManager;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends ActionBarActivity {

    /**
     * Filled by the injection in onCreate and null before it; every network request here goes
     * through it.
     */
    ShopApi couponService;
    private DelegateRecyclerAdapter adapter;
    /**
     * Shared cache: loadCoupons adds every successful page to it, and syncCouponStatus reads
     * statuses back from it.
     */
    private CouponCache couponManager = CouponCache.getInstance();
    /**
     * Holds the list's sections; the adapter is built over it and CouponBinder adds and updates
     * its sections.
     */
    private SectionManager recyclerHelper = new SectionManager(this);
    /**
     * Every coupon loaded so far, in page order; status changes made on these objects are followed
     * by adapter.notifyDataSetChanged so they show.
     */
    private List<AroundCouponDetail.RedInfo> coupons = new ArrayList<>();

    @BindView(R.id.prrv_detail)
    PullRefreshRecyclerView mPrrvDetail;
    /**
     * Set by openCouponDetail and openShopDetail, consumed once in onResume.
     */
    private boolean needSync = false;
    /**
     * Records a broadcast that arrived while the activity was not resumed, so onResume reloads
     * once.
     */
    private boolean needRefresh;
    /**
     * 优惠券被使用的时候的广播接收者
     */
    private BroadcastReceiver beUsedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String throws NullPointerException, so an intent without an
            // action is dropped here.
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.xiaoqu.dongying.redpack.ACTION_BE_USED": {
                    // Reloads at once only while resumed; otherwise the reload waits for onResume.
                    if (isActivityResumed()) {
                        needRefresh = false;
                        refreshList();
                    } else {
                        needRefresh = true;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // couponService must be injected before initList, which starts the first load.
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);
        initList();
        applyBarMode();
    }

    /**
     * 注册优惠券被使用的广播
     */
    private void applyBarMode() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiaoqu.dongying.redpack.ACTION_BE_USED");
        // Local broadcasts stay within the app process; this registration is undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(beUsedReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(beUsedReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before acting, so a request is handled once; a reload and a status
        // sync can both run in the same resume.
        if (needRefresh) {
            // 标志这里只是为了监听是否需要刷新
            needRefresh = false;
            refreshList();
        }
        if (needSync) {
            needSync = false;
            syncCouponStatus();
        }
    }

    /**
     * 刷新列表数据
     */
    private void refreshList() {
        mPrrvDetail.autoRefreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 从缓存同步优惠券状态
     */
    private void syncCouponStatus() {
        // Stays false when nothing changed, which avoids redrawing the whole list.
        boolean hasUpdate = false;
        CouponCache couponManager = CouponCache.getInstance();
        for (AroundCouponDetail.RedInfo redInfo : coupons) {
            AroundCouponDetail.RedInfo self = couponManager.getRedInfo(redInfo.getRedId());
            // Coupons missing from the cache or with an unchanged status are skipped; if the cache
            // holds sta 3 for a coupon the list still has at 6, the list copy becomes 3 and the
            // list is redrawn.
            if (self == null || self.getSta() == redInfo.getSta()) {
                continue;
            }
            hasUpdate = true;
            redInfo.setSta(self.getSta());
        }
        if (hasUpdate) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Field initializers run in textual order, so recyclerHelper is already set here; handler is
     * assigned further down but is only read when bindItems runs in onCreate.
     */
    private CouponBinder couponBinder = new CouponBinder(recyclerHelper);

    /**
     * 初始化数据
     */
    private void initList() {
        // The list view supplies the page index and size for each request.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int startPageIndex, int pageSize) {
                loadCoupons(startPageIndex, pageSize);
            }
        });
        // Pages are counted from 1, so the first request asks for page 1.
        mPrrvDetail.setStartPageIndex(1);
        // The error state offers a click that reloads the list.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_hint_empty_coupon, R.mipmap.flag_empty_data));
        mPrrvDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The adapter draws the sections held by recyclerHelper, which is then attached to the
        // same RecyclerView.
        adapter = new DelegateRecyclerAdapter(recyclerHelper);
        mPrrvDetail.setAdapter(adapter);
        recyclerHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView());
        // The sections must exist before the first load, because bindCoupons only updates sections
        // added here.
        couponBinder.bindItems();
        mPrrvDetail.autoRefresh();
    }

    /**
     * 加载优惠券列表
     *
     * @param page     当前页
     * @param pageSize 每页数量
     */
    private void loadCoupons(int page, int pageSize) {
        // A missing extra comes back as null and is sent in the request as is.
        Intent intent = getIntent();
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        String shopId = intent.getStringExtra("shopId");
        // The request carries the stored xid and the current city code; work runs on an io thread
        // and results on the main thread, so the callbacks may touch views.
        couponService.getShopRedList(new GetCouponRequest(PreferenceHelper.getInstance(this).getXid(), CityManager.getCityCode(), shopId, lng, lat, pageSize, page))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        onCouponsFailed((BaseResponse<List<AroundCouponDetail.RedInfo>>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        onCouponsLoaded((BaseResponse<List<AroundCouponDetail.RedInfo>>) o);
                    }

                    public void onCouponsLoaded(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        // When the list view reports that it clears all data, old coupons are
                        // dropped before this page is added, so a reload does not duplicate them.
                        if (mPrrvDetail.isClearAllData()) {
                            coupons.clear();
                        }
                        // Only when the list view accepts the page is it cached and appended;
                        // binding still runs, so a cleared list is shown either way.
                        if (mPrrvDetail.onLoadSuccessed(response.getData())) {
                            couponManager.addRedInfos(response.getData());
                            coupons.addAll(response.getData());
                        }
                        couponBinder.bindCoupons(coupons);

                    }

                    public void onCouponsFailed(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        // Keeps the base failure handling, then puts the list view into its failed
                        // state with the server's description.
                        super.onFailedCall(response);
                        mPrrvDetail.onLoadFailed(response.getDesc());
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Transport errors end the load the same way, using the exception message.
                        mPrrvDetail.onLoadFailed(throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    /**
     * Dispatches on message.what to the activity's actions; message.obj must be the RedInfo the
     * action applies to, and codes not listed are ignored.
     */
    private static class CouponHandler extends WeakHandler<CouponListActivity> {

        public CouponHandler(CouponListActivity target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message message) {
            switch (message.what) {
                case 780: {// 查看优惠券详情
                    getTarget().openCouponDetail((AroundCouponDetail.RedInfo) message.obj);
                    break;
                }
                case 777: { // 领取优惠券
                    getTarget().receiveCoupon((AroundCouponDetail.RedInfo) message.obj);
                    break;
                }

                case 779: {// 查看商铺
                    getTarget().openShopDetail((AroundCouponDetail.RedInfo) message.obj);
                    break;
                }
            }
        }
    }

    /**
     * Passed to CouponItem in bindItems.
     */
    CouponHandler handler = new CouponHandler(this);

    private void receiveCoupon(AroundCouponDetail.RedInfo redInfo) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        String xid = preferenceHelper.getXid();
        // Without a stored xid the user is sent to the login screen in this package and no request
        // is made.
        if (TextUtils.isEmpty(xid)) {
            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
            return;
        }
        // Shown before the request and dismissed in the completion or error callback.
        ProgressDialogHelper.show(this, null, false);
        couponService.receiveCoupon(new GetCouponRequest(xid, redInfo.getRedId())).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {

                    @Override
                    public void onCompletedCall(Object o) {
                        onReceiveCompleted((BaseResponse<Integer>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        onReceiveResult((BaseResponse<Integer>) o);
                    }


                    public void onReceiveResult(BaseResponse<Integer> response) {
                        // The result code picks the toast and the new status; a code outside 1 to
                        // 4 leaves the status unchanged, but the list is still redrawn.
                        if (response.getData() == 1) {
                            redInfo.setSta(3);
                            showToastRes(R.string.life_coupon_get_success);
                        } else if (response.getData() == 2) {
                            redInfo.setSta(6);
                            showToastRes(R.string.life_coupon_get_failed);
                        } else if (response.getData() == 3) {
                            showToastRes(R.string.shop_coupon_toast_cancel);
                            redInfo.setSta(-1);
                        } else if (response.getData() == 4) {
                            showToastRes(R.string.shop_coupon_toast_had_got);
                            redInfo.setSta(3);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    public void onReceiveCompleted(BaseResponse<Integer> response) {
                        // Runs whatever the result was, so the dialog closes after success and
                        // after a failure response alike.
                        super.onCompletedCall(response);
                        ProgressDialogHelper.dismiss();
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The error path dismisses the dialog itself.
                        ProgressDialogHelper.dismiss();
                    }
                });
    }

    private void openCouponDetail(AroundCouponDetail.RedInfo redInfo) {
        // On return, onResume re-reads this list's statuses from CouponCache.
        needSync = true;
        Intent intent = new Intent(this, CouponDetailActivity.class);
        // Ids are sent as strings by concatenating them with an empty string.
        intent.putExtra("redId", redInfo.getRedId() + "");
        Intent from = getIntent();
        String lat = from.getStringExtra("lat");
        String lng = from.getStringExtra("lng");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }

    private void openShopDetail(AroundCouponDetail.RedInfo redInfo) {
        needSync = true;
        Intent shopDetail = new Intent(this, CouponShopDetailActivity.class);
        shopDetail.putExtra("shopId", redInfo.getShopId() + "");
        Intent from = getIntent();
        String lat = from.getStringExtra("lat");
        String lng = from.getStringExtra("lng");
        shopDetail.putExtra("lat", lat);
        shopDetail.putExtra("lng", lng);
        startActivity(shopDetail);
    }

    /**
     * Keeps two sections in a fixed order, a spacer first and the coupons after it.
     */
    private class CouponBinder {

        private SectionManager helper;
        BottomSpaceItem shopItem = new BottomSpaceItem();
        CouponItem couponItem;

        private CouponBinder(SectionManager helper) {
            this.helper = helper;
        }

        public void bindItems() {
            // Created here, not at field init, so that it gets the handler field's value.
            couponItem = new CouponItem(handler);
            helper.addSection(shopItem);
            helper.addSection(couponItem);
            // Applies the queued additions in one step.
            helper.dispatchPendingChanges();
        }

        private void bindCoupons(List<AroundCouponDetail.RedInfo> list) {
            // Gives the spacer its height from the space10 dimension and the coupon section its
            // list; both updates are applied together by the dispatch.
            helper.updateSection(shopItem, getResources().getDimensionPixelOffset(R.dimen.space10));
            helper.updateSection(couponItem, list);
            helper.dispatchPendingChanges();
        }

    }
}
