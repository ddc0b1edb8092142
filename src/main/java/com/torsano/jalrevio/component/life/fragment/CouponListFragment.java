/*
 * Lists nearby coupons in a GoodStoreAdapter and reacts to changes to them made elsewhere. Adapter
 * clicks and location results both arrive as messages on one MessageHandler. A location fix, or
 * any message it does not list, stores coordinates in the session and then calls requestData.
 * Messages 101 to 103 receive a coupon or open a detail screen. Returning from a detail screen
 * syncs coupon sta values from the shared CouponCache in onResume, while a used-red-pack broadcast
 * or a change of signed-in user, noticed in onStart, clears the cache and reloads; the
 * pendingRefresh and redPackUsed flags carry these decisions between lifecycle callbacks.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CouponReceiveApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.life.adapter.GoodStoreAdapter;
import com.torsano.jalrevio.component.main.listener.FilterListener;
import com.torsano.jalrevio.component.main.model.FilterGroup;
import com.torsano.jalrevio.models.AroundCoupon;
import com.torsano.jalrevio.models.request.GetCouponRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseStickListFragment implements FilterListener {
    /**
     * Backing list handed to couponAdapter in setupContent; it is cleared and changed in place, so
     * each change needs a notifyDataSetChanged call before it shows.
     */
    private List<AroundCoupon> coupons = new ArrayList<>();
    private LocationHelper locationHelper;
    private GoodStoreAdapter couponAdapter;
    /**
     * Stays null until the first onStart, which only records the user; afterwards it holds the
     * last seen xid, with a signed-out user stored as an empty string.
     */
    private String lastUserId = null;
    /**
     * Set when a detail screen is opened and consumed by the next onResume, so only a return from
     * those screens triggers a status sync.
     */
    private boolean pendingRefresh = false;
    /**
     * Shared cache read by updateCouponStatus; each sync and each reload in onStart empties it, so
     * entries do not carry over to a later return.
     */
    private CouponCache redPackCache = CouponCache.getInstance();
    private int pageIndex;
    private int pageSize;
    private int pageCount;

    PrefsManager userSession;
    CouponReceiveApi couponApi;

    /**
     * The same handler goes to the adapter and to each LocationHelper, so clicks and location
     * results are handled in one place.
     */
    MessageHandler handler = new MessageHandler(this);

    /**
     * Static, so it is shared by every instance; the receiver sets it when the broadcast arrives
     * while the fragment is not resumed, and onStart consumes it.
     */
    public static boolean redPackUsed = false;

    /**
     * Fills couponApi and userSession at construction, before any lifecycle callback reads them.
     */
    public CouponListFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered with the view and unregistered in onDestroyView, so
        // broadcasts are only heard while the view exists.
        intentFilter.addAction("com.xiaoqu.dongying.redpack.ACTION_BE_USED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(redPackReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the sync so one return from a detail screen gives exactly one sync.
        if (pendingRefresh) {
            pendingRefresh = false;
            updateCouponStatus();
        }
    }

    @Override
    public void setupContent() {
        // Passing handler lets item clicks come back as messages 101, 102 and 103.
        couponAdapter = new GoodStoreAdapter(getActivity(), coupons, handler);
        bindAdapter(couponAdapter);
        mLmvContainer.setBackgroundResource(R.color.background_default);
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_hint_empty_sale,
                R.mipmap.flag_empty_sale).setMargin(R.dimen.space50));
    }

    @Override
    public void loadData(int startPage, int pageSize) {
        // Only a load starting at the container's first page index asks for a new location fix;
        // later pages store their arguments and go straight to requestData with the coordinates
        // already in the session. With a start index of 1, loadData(1, 20) locates and loadData(2,
        // 20) does not.
        if (startPage == mLmvContainer.getStartPageIndex()) {
            startLocating(startPage, pageSize);
        } else {
            this.pageIndex = startPage;
            this.pageSize = pageSize;
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(redPackReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null xid becomes an empty string so the equals check below never sees null and a
        // sign-out counts as a user change.
        String userId = userSession.getXid();
        if (userId == null) userId = "";
        // The first start only records the user; later starts act only once setupContent has built
        // the adapter.
        if (lastUserId == null) {
            lastUserId = userId;
        } else if (couponAdapter != null) {
            // A different user, including a sign-out, wipes the list and both flags, shows the
            // loading state, reloads and drops red infos cached for the previous user.
            if (!userId.equals(lastUserId)) {
                redPackUsed = false;
                pendingRefresh = false;
                coupons.clear();
                couponAdapter.notifyDataSetChanged();
                lastUserId = userId;
                mLmvContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
                loadMoreData();
                redPackCache.clearRedInfos();
            } else if (redPackUsed) {
                pendingRefresh = false;
                redPackUsed = false;
                redPackCache.clearRedInfos();
                loadMoreData();
            }
        }
    }

    /**
     * For each listed coupon with a cached RedInfo whose sta differs, copies the cached sta; a
     * coupon at sta 0 with a cached sta of 3 becomes 3. The cache is emptied either way, and the
     * adapter is only notified when at least one value changed.
     */
    private void updateCouponStatus() {
        boolean needRefresh = false;
        for (AroundCoupon couponDetail : coupons) {
            AroundCouponDetail.RedInfo redInfo = redPackCache.getRedInfo(couponDetail.getRedId());
            if (redInfo != null&&redInfo.getSta()!= couponDetail.getSta()) {
                org.linphone.mediastream.Log.d("haha","changeStatus");
                couponDetail.setSta(redInfo.getSta());
                needRefresh = true;
            }
        }
        redPackCache.clearRedInfos();
        if (needRefresh) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    private void requestCoupon(final AroundCoupon coupon) {
        // A signed-out user is sent to LogonActivity and no request is made; otherwise the
        // progress dialog opens, the call runs on the io scheduler and results arrive on the main
        // thread.
        if (!userSession.isLogined()) {
            startActivity(new Intent(getActivity(), LogonActivity.class));
        } else {
            ProgressDlgHelper.openDialog(getActivity());
            couponApi.receiveCoupon(new GetCouponRequest(userSession.getXid(), coupon.getRedId()))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<Integer>>(this) {
                        @Override
                        public void onCompletedCall(BaseResponse<Integer> data) {
                            onReceiveFinished(data);
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse<Integer> data) {
                            handleReceiveResult(data);
                        }

                        // Maps the returned code onto the clicked coupon: 1 sets sta 3 with a
                        // success toast, 2 sets sta 6 with a failure toast, 3 sets sta -1 with a
                        // cancel toast; any other value leaves sta as it was, but the adapter is
                        // still notified.
                        private void handleReceiveResult(BaseResponse<Integer> data) {
                            if (data.getData() == 1) { //领取成功
                                coupon.setSta(3);
                                showToastRes(R.string.life_coupon_get_success);
                            } else if (data.getData() == 2) { //领取失败
                                coupon.setSta(6);
                                showToastRes(R.string.life_coupon_get_failed);
                            } else if (data.getData() == 3) {
                                showToastRes(R.string.shop_coupon_toast_cancel);
                                coupon.setSta(-1);
                            }
                            couponAdapter.notifyDataSetChanged();
                        }

                        // Runs the base completion handling first and then closes the dialog
                        // opened in requestCoupon.
                        private void onReceiveFinished(BaseResponse<Integer> data) {
                            super.onCompletedCall(data);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable err) {
                            // Closing the dialog here too keeps it from staying open when the
                            // request ends in an error instead of completing.
                            super.onError(err);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * Called after every location result and for pages past the first, each time with pageIndex
     * and pageSize already stored.
     */
    public void requestData() {

    }

    @Override
    public rx.Observable<BaseResponse<FilterGroup>> loadFilterData() {
        return null;
    }

    @Override
    public void onFilterSelected(int groupIndex, int selectedIndex) {
        // The selected index is kept in pageCount, then the list is emptied and a fresh load
        // starts behind the loading state.
        pageCount = selectedIndex;
        coupons.clear();
        mLmvContainer.notifyDataSetChanged();
        mLmvContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMoreData();
    }

    public void openCouponDetail(AroundCoupon coupon) {
        // Marks the list for a status sync from CouponCache when the fragment resumes after the
        // detail screen.
        pendingRefresh = true;
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        // redId is sent as a string, together with the session coordinates stored by the location
        // step.
        intent.putExtra("redId", "" + coupon.getRedId());
        intent.putExtra("lat", userSession.getLat());
        intent.putExtra("lng", userSession.getLng());
        startActivity(intent);
    }

    public void openShopDetail(AroundCoupon couponDetail) {
        pendingRefresh = true;
        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
        // Same flow for the shop screen, keyed by shopId as a string.
        intent.putExtra("shopId", "" + couponDetail.getShopId());
        intent.putExtra("lat", userSession.getLat());
        intent.putExtra("lng", userSession.getLng());
        startActivity(intent);
    }

    private BroadcastReceiver redPackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null actions and unmatched actions are ignored.
            if (action != null) {
                switch (action) {
                    case "com.xiaoqu.dongying.redpack.ACTION_BE_USED":
                        // While resumed the list reloads at once; otherwise the static flag defers
                        // the reload to the next onStart.
                        if (isFragmentResumed()) {
                            redPackUsed = false;
                            loadMoreData();
                        } else {
                            redPackUsed = true;
                        }
                        break;
                }
            }
        }
    };


    public void startLocating(int pageIndex, int pageSize) {
        // Any earlier helper is paused before being replaced, and the page arguments are stored
        // for requestData.
        if (locationHelper != null) {
            locationHelper.pause();
        }
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        locationHelper = new LocationHelper(getContext(), handler);
        locationHelper.startLocating(3);
    }

    private static class MessageHandler extends WeakHandler<CouponListFragment> {

        public MessageHandler(CouponListFragment target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            CouponListFragment target = getTarget();
            switch (msg.what) {
                case 1://定位结果
                    // Longitude and latitude are stored in the session as strings before
                    // requestData runs; the detail screens opened later read these same values.
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    target.userSession.setLng("" + aMapLocation.getLongitude());
                    target.userSession.setLat("" + aMapLocation.getLatitude());
                    target.requestData();
                    break;
                case 101:
                    target.requestCoupon((AroundCoupon) msg.obj);
                    break;
                case 102:
                    target.openCouponDetail((AroundCoupon) msg.obj);
                    break;
                case 103:
                    target.openShopDetail((AroundCoupon) msg.obj);
                    break;
                default:
                    // Any message not listed above falls back to the coordinates of the session's
                    // Unit before requestData runs.
                    Unit unit = target.userSession.getUnit();
                    target.userSession.setLat(unit.getLat());
                    target.userSession.setLng(unit.getLng());
                    target.requestData();
            }
        }
    }

}
