/*
 * Shows a paged list of red packet coupons, searched by the shop name and location passed in the
 * launching Intent's extras. onCreate injects couponService and calls initViews. initViews
 * connects the pull-refresh view to loadRedList and registers the single CouponItem section before
 * starting the first load. Loaded RedInfo entries are kept in redInfos, copied into the shared
 * CouponCache, and pushed to the section through CouponListBinder. Row actions arrive as messages
 * on ActivityHandler, which opens a detail screen or claims a coupon; opening a detail sets
 * pendingRefresh, so the next onResume copies changed states back from the cache.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.torsano.commerce.adapter.BannerAdapter2;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.items.CouponItem;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.commerce.models.request.GetCouponRequest;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class SearchRedListActivity extends ActionBarActivity {
    /**
     * These views are assigned by SearchRedListActivity_ViewBinding from the layout named in
     * getLayoutId; onCreate and initViews read them, so binding has to happen before those run.
     */
    @BindView(R.id.rv_show_list)
    PullRefreshRecyclerView mPrrvDetail;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    /**
     * Package-visible and not assigned here; the inject call in onCreate supplies it, so no
     * request can be made before that call.
     */
    ShopApi couponService;
    private DelegateRecyclerAdapter couponAdapter;
    /**
     * Shared cache that loadRedList fills with each loaded page and applyBarMode reads back by
     * redId.
     */
    private CouponCache redCouponCache = CouponCache.getInstance();
    private SectionManager couponListHelper = new SectionManager(this);
    /**
     * Backing list for the coupon section; it grows page by page and is cleared only when the
     * pull-refresh view reports a full reload.
     */
    private List<AroundCouponDetail.RedInfo> redInfos = new ArrayList<>();
    /**
     * Set just before leaving for a detail screen so that only the next onResume resyncs states.
     */
    private boolean pendingRefresh = false;
    /**
     * Given to CouponItem so row actions come back as messages; see onHandleMessage.
     */
    ActivityHandler handler = new ActivityHandler(this);
    /**
     * Field initializers run in declaration order, so couponListHelper is already set when this
     * binder is built.
     */
    private CouponListBinder couponItemBinder = new CouponListBinder(couponListHelper);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate so couponService is set before initViews
        // triggers the first load.
        AppComponentHolder.getComponent(this).inject(this);
        // With a translucent status bar, the content is pushed down by the status bar height so it
        // does not sit under the bar.
        if (ScreenUtils.isTranslucentStatusBar()) {
            mRlContent.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // The flag is cleared before syncing, so a later resume without another detail visit
            // does nothing.
            pendingRefresh = false;
            applyBarMode();
        }
    }

    /**
     * 同步缓存中的红包状态
     */
    private void applyBarMode() {
        // This local shadows the field of the same name and fetches the cache again.
        CouponCache redCouponCache = CouponCache.getInstance();
        boolean isRefresh = false;
        for (AroundCouponDetail.RedInfo redInfo : redInfos) {
            AroundCouponDetail.RedInfo targetRedInfo = redCouponCache.getRedInfo(redInfo.getRedId());
            // An entry changes only when the cache has it and its sta differs: if the list holds 0
            // and the cache holds 5, the entry takes 5 and isRefresh turns true.
            if (null != targetRedInfo && targetRedInfo.getSta() != redInfo.getSta()) {
                redInfo.setSta(targetRedInfo.getSta());
                isRefresh = true;
            }
        }
        // The adapter is notified once after the loop, and not at all when nothing changed.
        if (isRefresh) {
            couponAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化页面视图
     */
    private void initViews() {
        // The same shopName extra is sent as the search key in loadRedList.
        mTvSearch.setText(getIntent().getStringExtra("shopName"));
        // Each page request from pull-to-refresh or load-more is forwarded to loadRedList with the
        // view's page number and size.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadRedList(pageNo, pageSize);
            }
        });
        // Pages are numbered from 1, so the first request is loadRedList(1, pageSize).
        mPrrvDetail.setStartPageIndex(1);
        // The error state offers a tap that reruns a full refresh.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR,
                ClickRetryBuilder.create(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPrrvDetail.autoRefreshData();
                    }
                }));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.no_search_red, R.mipmap.shop_no_search_product).setMargin(R.dimen.space150));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());
        mPrrvDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the section manager share couponListHelper, which supplies the rows.
        couponAdapter = new DelegateRecyclerAdapter(couponListHelper);
        mPrrvDetail.setAdapter(couponAdapter);
        couponListHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView()); //监听recyclerview

        // The section must exist before autoRefreshData, because showRedList updates that section.
        couponItemBinder.setupList();
        mPrrvDetail.autoRefreshData();

    }

    /**
     * Builds one page request from the Intent's shopName, lat and lng, the stored xid and the
     * current city code, runs it on the io scheduler, and handles the result on the main thread.
     */
    public void loadRedList(final int pageNo, final int pageSize) {
        Intent intent = getIntent();
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        GetCouponRequest request = (GetCouponRequest) new GetCouponRequest(PreferenceHelper.getInstance(this).getXid()).setShopName(getIntent().getStringExtra("shopName")).setPageNo(pageNo).setPageSize(pageSize).setLat(lat).setCityCode(CityManager.getCityCode()).setLng(lng);
        couponService.getRedList(request).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<AroundCouponDetail.RedInfo>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        // On a full reload the old rows are dropped before the new page is added;
                        // on load-more the page is appended.
                        if (mPrrvDetail.isClearAllData()) {
                            redInfos.clear();
                        }
                        // New data is kept only when onLoadSuccessed returns true; either way the
                        // section is rebound from redInfos and the adapter is refreshed.
                        if (mPrrvDetail.onLoadSuccessed(response.getData())) {
                            // The cache gets the same entries so applyBarMode can later match them
                            // by redId.
                            redCouponCache.addRedInfos(response.getData());
                            redInfos.addAll(response.getData());
                        }
                        couponItemBinder.showRedList(redInfos);
                        couponAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        super.onFailedCall(response);
                        // A server failure passes the response desc to onLoadFailed, and a
                        // transport error below passes the exception message.
                        mPrrvDetail.onLoadFailed(response.getDesc());
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        mPrrvDetail.onLoadFailed(e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_red_list;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search})
    public void onViewClicked(View view) {
        // Cancel and the search text both close the screen; neither starts a new search.
        switch (view.getId()) {

            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_search:
                finish();
                break;
        }
    }

    /**
     * Owns the one CouponItem section; setupList must run before showRedList, which replaces that
     * section's data.
     */
    private class CouponListBinder {
        private SectionManager listHelper;
        CouponItem couponItem;

        private CouponListBinder(SectionManager listHelper) {
            this.listHelper = listHelper;
        }

        public void setupList() {
            couponItem = new CouponItem(handler);
            listHelper.addSection(couponItem);
            listHelper.dispatchPendingChanges();
        }

        private void showRedList(List<AroundCouponDetail.RedInfo> redInfoList) {
            List<BannerAdapter2.BannerItem> bannerItems = new ArrayList<>();
            bannerItems.add(new BannerAdapter2.BannerItem() {
                @Override
                public String getUrl() {
                    return "";
                }
            });
            // The whole accumulated list is passed each time, not just the latest page.
            listHelper.updateSection(couponItem, redInfoList);
            listHelper.dispatchPendingChanges();
        }
    }


    /*****************          优惠券处理          ****************/
    private void receiveCoupon(final AroundCouponDetail.RedInfo redInfo) {
        // Without a stored xid, the user is sent to an activity found by an implicit action
        // limited to this app's package, and no request is made.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(this).getXid())) {
            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
        } else {
            // The dialog is dismissed in onCompletedCall and in onError below.
            ProgressDialogHelper.show(this, null, false);
            couponService.receiveCoupon(new GetCouponRequest(PreferenceHelper.getInstance(this).getXid(), redInfo.getRedId())).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Integer>>(this) {
                        @Override
                        public void onCompletedCall(BaseResponse<Integer> response) {
                            super.onCompletedCall(response);
                            ProgressDialogHelper.dismiss();
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse<Integer> response) {
                            // Results 1 to 4 each set a different sta on the tapped entry and show
                            // a toast; any other value leaves sta unchanged, but the list is still
                            // refreshed.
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
                            couponAdapter.notifyDataSetChanged();
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ProgressDialogHelper.dismiss();
                        }
                    });
        }
    }

    /**
     * 跳转红包详情
     */
    private void openCouponDetail(AroundCouponDetail.RedInfo redInfo) {
        // Set before starting so that returning here resyncs states from the cache in onResume.
        pendingRefresh = true;
        Intent intent = new Intent(this, CouponDetailActivity.class);
        // The id is sent as a String extra; the location extras this screen received are forwarded
        // unchanged.
        intent.putExtra("redId", "" + redInfo.getRedId());
        Intent args = getIntent();
        String lat = args.getStringExtra("lat");
        String lng = args.getStringExtra("lng");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }

    /**
     * 跳转商家详情
     */
    private void openCouponShopDetail(AroundCouponDetail.RedInfo redInfo) {
        pendingRefresh = true;
        Intent intent = new Intent(this, CouponShopDetailActivity.class);
        // Same pattern as openCouponDetail, with shopId as the String extra.
        intent.putExtra("shopId", "" + redInfo.getShopId());
        Intent args = getIntent();
        String lat = args.getStringExtra("lat");
        String lng = args.getStringExtra("lng");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }

    /**
     * Holds the activity through WeakHandler and maps row message codes to actions: 780 opens
     * coupon detail, 779 opens shop detail and 777 claims the coupon; other codes are ignored.
     */
    private static class ActivityHandler extends WeakHandler<SearchRedListActivity> {
        public ActivityHandler(SearchRedListActivity activity) {
            super(activity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 780:
                    getTarget().openCouponDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 779:
                    getTarget().openCouponShopDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 777:
                    getTarget().receiveCoupon((AroundCouponDetail.RedInfo) msg.obj);
                    break;
            }
        }
    }
}
