/*
 * Drives a location-based screen: a pull-to-refresh list of city search labels, four fixed entry
 * tiles and nearby coupons. Loading runs in two stages: dispatchLoad first shows page state, taken
 * from memory, a per-user disk cache or built defaults; then reloadContent fetches search words
 * and starts a location request. That location result comes back as a message to FragmentHandler,
 * which stores the coordinates and fetches coupons. ItemBinder owns the list sections and redraws
 * them from the shared LifeState in data. The root view is kept in a SoftReference with its holder
 * and binder in the view tag, and flags decide which stages each view creation repeats.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.activities.BaseLocalActivity;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.activities.HiplayActivity;
import com.torsano.commerce.activities.LivingHomeActivity;
import com.torsano.commerce.activities.RedListActivity;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.activities.SearchRedListActivity;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.items.CouponItem;
import com.torsano.commerce.items.FlagItem;
import com.torsano.commerce.items.ShopLoadMoreItem;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.CouponReceiveApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.adapter.DelegateAdapter;
import com.torsano.jalrevio.component.main.item.EnterItemInfo;
import com.torsano.jalrevio.component.main.item.LifeEntersItem;
import com.torsano.jalrevio.component.main.item.LifeTitleItem;
import com.torsano.jalrevio.component.main.item.LifeTopItem;
import com.torsano.jalrevio.models.request.GetCouponRequest;
import com.torsano.jalrevio.models.request.RedListRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.manager.CityManager;
import com.torsano.router.model.bean.CityModel;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.LocationHelper;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LifeFragment extends BaseFragment {

    // Location service.
    private LocationHelper locationHelper;

    // Constants.
    private final int startPageIndex = 1;

    // Data.
    private LifeState data = new LifeState();
    /**
     * True while data has not yet been pushed into the binder; bindCachedPage clears it, and both
     * a freshly built view and loadCachedPage set it again.
     */
    private boolean needsLoad = true;
    /**
     * True until the background step of loadCachedPage has resolved the page state once; while
     * true, dispatchLoad takes the first-load path.
     */
    private boolean needsInit = true;
    /**
     * Stays true until a coupon fetch succeeds, so dispatchLoad keeps reloading on each view
     * creation until then, and refreshIfStale only reloads after it has become false.
     */
    private boolean needsRefresh = true;
    /**
     * Xid recorded by startLocating, "" when there is none; checkUserChanged compares the current
     * xid against it to detect a user switch.
     */
    private String lastUserId = "";
    /**
     * City code recorded by startLocating; onActivityResult ignores a picked city whose code
     * equals it.
     */
    private String lastCityCode = "";
    /**
     * Set when a coupon detail screen opens, so that the next onResume merges statuses from
     * couponCache into the shown coupons.
     */
    private boolean pendingRefresh = false;
    /**
     * Set when search words arrive and cleared on a city change.
     */
    private boolean topLoaded = false;
    /**
     * Shared singleton; syncCouponStatus reads statuses from it and then empties it.
     */
    private CouponCache couponCache = CouponCache.getInstance();

    // Apis
    @Inject
    HomeAdApi apiClient;
    /**
     * These injected fields are null until onCreate runs the app component injection.
     */
    @Inject
    CityApi hotSearchService;
    @Inject
    CouponReceiveApi couponService;

    @Inject
    PrefsManager userSession;

    // Views.
    private SoftReference<View> cachedView;

    /**
     * Rebuilt only when the cached root view is gone, and otherwise recovered from the root view
     * tag; both destroy callbacks null it.
     */
    ViewHolder viewHolder;

    // Contents.
    ItemBinder contentBinder;

    // Handlers.
    FragmentHandler handler = new FragmentHandler(this);

    /**
     * Reached through handler message 6960; the page listener set in onCreateView turns the list's
     * page requests into reloadContent.
     */
    private void autoRefresh() {
        viewHolder.mPrContent.autoRefreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which passes userSession to the ViewHolder and relies on
        // the APIs in the load paths.
        App.getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    /**
     * 打开红包详情
     */
    public void openCouponDetail(AroundCouponDetail.RedInfo couponInfo) {
        // The detail screen may change this coupon's status in CouponCache; onResume applies that
        // change once the user returns.
        pendingRefresh = true;
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        // The numeric id is turned into a String by the concatenation, so the detail screen
        // receives a String extra.
        intent.putExtra("redId", couponInfo.getRedId() + "");
        intent.putExtra("lat", userSession.getLat());
        intent.putExtra("lng", userSession.getLng());
        startActivity(intent);
    }

    /**
     * 打开商家红包详情
     */
    public void openShopCouponDetail(AroundCouponDetail.RedInfo couponInfo) {
        pendingRefresh = true;
        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
        intent.putExtra("shopId", couponInfo.getShopId() + "");
        intent.putExtra("lat", userSession.getLat());
        intent.putExtra("lng", userSession.getLng());
        startActivity(intent);
    }

    /**
     * 同步红包状态
     */
    private void syncCouponStatus() {
        // Null coupons mean no list is loaded yet, so there is nothing to merge; the cache is
        // still cleared below. Example: a shown coupon with redId 5 has sta 0 while the cache
        // holds sta 3 for redId 5, so it becomes 3 and the list is rebound once.
        if (data.coupons != null) {
            boolean needsUpdate = false;
            for (AroundCouponDetail.RedInfo coupon : data.coupons) {
                AroundCouponDetail.RedInfo redInfo = couponCache.getRedInfo(coupon.getRedId());
                if (redInfo != null && redInfo.getSta() != coupon.getSta()) {
                    coupon.setSta(redInfo.getSta());
                    needsUpdate = true;
                }
            }
            if (needsUpdate) {
                contentBinder.bindCoupons();
            }
        }
        // Clearing stops statuses from this visit being merged again on a later resume.
        couponCache.clearRedInfos();
    }

    /**
     * 加载顶部搜索词
     */
    private void loadTopItems() {
        // Fetches the search words for the current city code and turns each string into a
        // clickable label. observeOn comes before map, so the conversion runs on the main thread.
        hotSearchService.getCityIndexWords(CityManager.getCityCode())
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<BaseResponse<List<String>>, BaseResponse<List<LifeTopItem.SearchLabel>>>() {
                @Override
                public BaseResponse<List<LifeTopItem.SearchLabel>> call(BaseResponse<List<String>> listBaseResponse) {
                    return ApiUtil.convertResponse(listBaseResponse, new ApiUtil.IConvert<String, LifeTopItem.SearchLabel>() {
                        @Override
                        public LifeTopItem.SearchLabel convert(String s) {
                            return toSearchLabel(s);
                        }

                        public LifeTopItem.SearchLabel toSearchLabel(final String label) {
                            // label is captured by the anonymous class, so each search label keeps
                            // its own text for display and for the search extra.
                            return new LifeTopItem.SearchLabel() {
                                @Override
                                public String getText() {
                                    return label;
                                }

                                @Override
                                public void onClick() {
                                    String lat = userSession.getLat();
                                    String lng = userSession.getLng();
                                    // If either session coordinate is empty, both are taken from
                                    // the user's unit, so lat and lng always come from the same
                                    // source.
                                    if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
                                        lat = userSession.getUnit().getLat();
                                        lng = userSession.getUnit().getLng();
                                    }
                                    Intent intent = new Intent(getActivity(), SearchRedListActivity.class)
                                            .putExtra("shopName", label)
                                            .putExtra("lat", lat)
                                            .putExtra("lng", lng);
                                    startActivity(intent);
                                }
                            };
                        }
                    });
                }
            }).subscribe(new ResponseSubscriber<BaseResponse<List<LifeTopItem.SearchLabel>>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<List<LifeTopItem.SearchLabel>> response) {
                    handleTopItems(response);
                }

                public void handleTopItems(BaseResponse<List<LifeTopItem.SearchLabel>> response){
                    topLoaded = true;
                    // bindTopItem reads topItems from the LifeState last given to bindState, which
                    // is data once bindCachedPage has run.
                    data.topItems = response.getData();
                    contentBinder.bindTopItem();
                }
            }, new CThrowableAction(this) {
                @Override
                public void onError(Throwable e) {
                    // On error the labels are only logged, and the section keeps whatever labels
                    // it showed before.
                    e.printStackTrace();
                }
            });
    }

    /**
     * 领取红包
     */
    private void getCoupon(final AroundCouponDetail.RedInfo couponInfo) {
        // A logged-out user is sent to the login screen and no request is made.
        if (!userSession.isLogined()) {
            startActivityClearTop(LogonActivity.class);
        } else {
            // The dialog is closed on both the completion path and the error path, so each request
            // ends with it closed.
            ProgressDlgHelper.openDialog(getActivity(), null, false);
            couponService.receiveCoupon(new GetCouponRequest(userSession.getXid(), couponInfo.getRedId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<Integer>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<Integer> response) {
                            handleCouponResult(response);
                        }

                        @Override
                        public void onCompletedCall(BaseResponse<Integer> data) {
                            finishCouponRequest(data);
                        }

                        public void handleCouponResult(BaseResponse<Integer> response){
                            // Result codes 1 to 4 each set a status and show a toast; any other
                            // value leaves the status as it was, but the coupons are still rebound
                            // below.
                            if (response.getData() == 1) {
                                couponInfo.setSta(3);
                                showLongToastRes(R.string.life_coupon_get_success);
                            } else if (response.getData() == 2) {
                                couponInfo.setSta(6);
                                showLongToastRes(R.string.life_coupon_get_failed);
                            } else if (response.getData() == 3) {
                                showLongToastRes(R.string.shop_coupon_toast_cancel);
                                couponInfo.setSta(-1);
                            } else if (response.getData() == 4) {
                                showLongToastRes(R.string.shop_coupon_toast_had_got);
                                couponInfo.setSta(3);
                            }
                            contentBinder.bindCoupons();
                        }

                        public void finishCouponRequest(BaseResponse<Integer> response){
                            // Keeps the base subscriber's completion handling before the dialog
                            // closes.
                            super.onCompletedCall(response);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            // The base action handles the error first, and then the progress
                            // dialog is closed.
                            super.onError(e);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * 开始定位
     */
    public void startLocating(){
        // A new helper is built on each call; the previous one is paused rather than reused.
        if(locationHelper != null){
            locationHelper.pause();
        }
        // Snapshots the user and city at the moment of locating; onStart and onActivityResult
        // compare against these values to decide whether to reload.
        lastUserId = userSession.getXid() == null ? "" : userSession.getXid();
        lastCityCode = CityManager.getCityCode();
        locationHelper = new LocationHelper(getContext(), handler);
        // Results come back through handler: message 1 carries an AMapLocation, and any code
        // without its own case falls back to the unit's coordinates. Either way, loadCouponList
        // follows.
        locationHelper.startLocating(3);
    }

    /**
     * 加载周边红包
     */
    public void loadCouponList(){
        // The coordinates are captured before the request, so the stored state records the
        // position that produced this list even if the session changes before the reply.
        final String lat = userSession.getLat(), lng = userSession.getLng();
        // The request is always for the first page of 10 coupons, with no category, in the current
        // city.
        RedListRequest request = new RedListRequest().setCategoryId(null)
                .setXid(userSession.getXid())
                .setLat(lat)
                .setLng(lng)
                .setPageNo(1)
                .setCityCode(CityManager.getCityCode())
                .setPageSize(10);
        couponService.listRedInfos(request)
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseSubscriber<BaseResponse<List<AroundCouponDetail.RedInfo>>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                    applyRedInfos(response);
                }

                @Override
                public void onFailedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                    handleLoadFailed(response);
                }

                @Override
                public void onCompletedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                    finishRefresh(response);
                }

                public void applyRedInfos(BaseResponse<List<AroundCouponDetail.RedInfo>> response){
                    // The whole list is replaced, not appended. Clearing needsRefresh marks the
                    // content as loaded, so later reloads come only from pull-to-refresh, a user
                    // switch or a city change.
                    data.coupons = response.getData();
                    data.lat = lat;
                    data.lng = lng;
                    contentBinder.bindCoupons();
                    needsRefresh = false;
                }

                // Failure and error both show the connection-error flag, and showConnectError
                // keeps an already shown non-empty list.
                public void handleLoadFailed(BaseResponse<List<AroundCouponDetail.RedInfo>> response){
                    super.onFailedCall(response);
                    contentBinder.showConnectError();
                }

                // Runs on completion, and the error action below does the same, so the refresh
                // indicator stops either way.
                public void finishRefresh(BaseResponse<List<AroundCouponDetail.RedInfo>> response){
                    super.onCompletedCall(response);
                    viewHolder.mPrContent.refreshComplete();
                }
            }, new ThrowableAction(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    viewHolder.mPrContent.refreshComplete();
                    contentBinder.showConnectError();
                }
            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here because applyState in loadCachedPage binds only while the view is attached.
        viewDetached = false;
        // A new view is built on first creation, or when the soft reference has been cleared under
        // memory pressure; otherwise the earlier view and its bindings are reused.
        if(cachedView == null || cachedView.get() == null){
            rootView = createContentView(inflater, container, savedInstanceState);

            viewHolder = new ViewHolder(rootView, userSession);
            contentBinder = new ItemBinder();
            contentBinder.setup(getContext(), viewHolder.adapter, handler);

            viewHolder.mPrContent.setStartPageIndex(startPageIndex);
            viewHolder.mPrContent.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
                @Override
                public void onPageRequest(int pageNo, int pageSize) {
                    reloadContent();
                }
            });
            viewHolder.mLifeLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Index 0 is the holder and index 1 the binder; the casts in the reuse branch depend
            // on this order.
            rootView.setTag(new Object[]{viewHolder, contentBinder});
            cachedView = new SoftReference<View>(rootView);
            // A rebuilt view has empty sections, so needsLoad forces the current data to be bound
            // into it again.
            needsLoad = true;
        }else{
            rootView = cachedView.get();
            Object[] pair = (Object[]) rootView.getTag();
            viewHolder = (ViewHolder) pair[0];
            contentBinder = (ItemBinder) pair[1];
        }
        // Runs for both new and reused views, and the flags decide how much work is done.
        dispatchLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the sync, so each detail visit triggers at most one sync.
        if (pendingRefresh) {
            pendingRefresh = false;
            syncCouponStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from login or logout reloads content that has already
        // loaded.
        checkUserChanged();
    }

    private void checkUserChanged(){
        String xid = userSession.getXid();
        if(xid == null) xid = "";
        // Example: lastUserId is "" after a logged-out load, and the user then logs in with xid
        // "42"; the values differ, so refreshIfStale runs.
        if(!lastUserId.equals(xid)){
            // User changed.
            refreshIfStale();
        }
    }

    /**
     * 处理用户的城市切换
     *
     * @see LifeFragment#onCityChanged()
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the "areaData" extra must hold a
        // CityModel.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            CityModel city = (CityModel) data.getSerializableExtra("areaData");
            // Choosing the current city again changes nothing.
            if (!city.getCityCode().equals(lastCityCode)) {
                // 切换城市
                CityManager.setCity(city);
                onCityChanged();
            }
        }
    }

    /**
     * 当城市切换时
     */
    private void onCityChanged(){
        // Without a view nothing is reloaded; setupViews reads the new city name from CityManager
        // when the view is built next.
        if(viewHolder != null){
            viewHolder.mLifeLocation.setText(CityManager.getCityName());
            topLoaded = false; // 重新加载云搜索词.
            loadTopItems();
            reloadContent(); // 重新加载内容.
        }
    }

    /**
     * 已加载过内容时重新加载
     */
    private void refreshIfStale(){
        if(viewHolder == null)
            return ;
        // needsRefresh still true means the first coupon load has not succeeded yet; that load
        // path is left alone rather than started again.
        if(!needsRefresh)
            reloadContent();
    }

    /**
     * 功能入口项
     */
    public List<EnterItemInfo> createEntryItems() {
        // The last two entries open the same activity, told apart only by the "type" extra, 0 or
        // 1.
        List<EnterItemInfo> enterItemInfos = new ArrayList<>();
        enterItemInfos.add(new EnterItemInfo(R.mipmap.bg_life_living, R.string.life_tab_living_service, -1, LivingHomeActivity.class));
        enterItemInfos.add(new EnterItemInfo(R.mipmap.bg_life_hiplay, R.string.life_tab_hiplay, -1, HiplayActivity.class));
        enterItemInfos.add(new EnterItemInfo(R.mipmap.bg_life_local_select, R.string.life_tab_local_sale, -1, new Intent(getContext(), BaseLocalActivity.class).putExtra("type", 0)));
        enterItemInfos.add(new EnterItemInfo(R.mipmap.bg_life_special_sale, R.string.life_tab_special_sale,  -1,  new Intent(getContext(), BaseLocalActivity.class).putExtra("type", 1)));
        return enterItemInfos;
    }

    /**
     * 分配加载
     */
    private void dispatchLoad(){
        // First view creation: shows the cached or default page in the background and reloads from
        // the network. A later creation before any coupon load succeeded: rebinds if the view is
        // new, then reloads. After a success: only rebinds a newly built view.
        if(needsInit){
            loadCachedPage();
            reloadContent();
        }else if(needsRefresh){
            if(needsLoad){
                bindCachedPage();
            }
            reloadContent();
        }else if(needsLoad){
            bindCachedPage();
        }
    }

    /**
     * 初始化加载内容.
     */
    private void loadCachedPage(){
        // Resolves the page state on a new thread and publishes it on the main thread; the flags
        // are updated in the background step.
        Observable.just(data)
            .subscribeOn(Schedulers.newThread())
            .map(new Func1<LifeState, LifeState>() {
                @Override
                public LifeState call(LifeState lifeState) {
                    return resolveState(lifeState);
                }

                public LifeState resolveState(LifeState state){
                    // Disk is read only when the in-memory state has no entries, which holds on
                    // the first run because a new LifeState has none.
                    if(state == null || state.entries == null)
                        state = readCachedPage();
                    // On a cache miss the defaults hold entries only; coupons stay null, so
                    // bindState shows the placeholder flag instead of the coupon list.
                    if(state == null){
                        state = new LifeState();
                        state.entries = createEntryItems();
                    }

                    needsLoad = true;
                    needsInit = false;
                    return state;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LifeState>() {
                    @Override
                    public void call(LifeState state) {
                        applyState(state);
                    }

                    public void applyState(LifeState state){
                        data = state;
                        // While the view is detached the state is stored but not bound, and
                        // needsLoad stays true, so the next dispatchLoad binds it.
                        if(!isViewDetached())
                            bindCachedPage();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 重新加载内容.
     */
    private void reloadContent(){
        // Search words are requested at once; coupons follow only after the location result
        // reaches the handler.
        loadTopItems();
        startLocating();
    }

    /**
     * 读取缓存页面.
     */
    private LifeState readCachedPage(){
        // The cache counts only when the stored flag equals the current xid; a null flag or a
        // different user gives null, and the defaults are used instead.
        String lastUser = userSession.getString("pref_life_cache_flag");
        if(lastUser == null || !lastUser.equals(userSession.getXid())){
            return null;
        }
        return (LifeState) CacheHelper.get(App.getContext()).getAsObject("life_firstPage");
    }

    /**
     * 加载内容
     */
    private void bindCachedPage(){
        // The flag is cleared before binding, so dispatchLoad does not bind the same data twice.
        needsLoad = false;
        contentBinder.bindState(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view and holder remain in the cachedView tag, so a later onCreateView can recover
        // them from there.
        viewHolder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder remains reachable through the cached root view tag and is restored from it on
        // reuse.
        contentBinder = null;
        viewHolder = null;
    }

    /**
     * 打开搜索界面
     *
     * @see SearchProductActivity
     */
    private void openProductSearch() {
        // Reached through handler message 680; uses BaseFragment's activity field for both the
        // intent and the launch.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(SearchProductActivity.searchTypeKey, SearchProductActivity.TYPE_PRODUCT);
        intent.putExtra("lat", userSession.getLat());
        intent.putExtra("lng", userSession.getLng());
        activity.startActivity(intent);
    }

    /**
     * View view holder.
     */
    public static class ViewHolder {
        @BindView(R.id.pr_content)
        PullRefreshRecyclerView mPrContent;
        @BindView(R.id.life_location)
        MarqueeTextView mLifeLocation;
        @BindView(R.id.rl_home_location)
        RelativeLayout mRlHomeLocation;
        @BindView(R.id.ll_toolbar_container)
        LinearLayout mLlToolbarContainer;

        SectionManager adapter;

        /**
         * Fields are bound by LifeFragment$ViewHolder_ViewBinding before setupViews uses them.
         */
        ViewHolder(View view, PrefsManager userSession) {
            ButterKnife.bind(this, view);
            setupViews(view.getContext());
        }

        private void setupViews(Context context) {
            // With a translucent status bar, the toolbar is pushed down by the status bar height
            // so that it is not drawn under it.
            if (ScreenUtils.isStatusBarTranslucent()) {
                int statusHeight = ScreenUtils.getStatusBarHeight(context.getResources());
                mLlToolbarContainer.setPadding(0, statusHeight, 0, 0);
            }

            RecyclerView recyclerView = mPrContent.getRecyclerView();
            // Requires the view's context to be an Activity; any other context fails this cast.
            adapter = new SectionManager((Activity)context);
            mPrContent.setAdapter(new DelegateAdapter(adapter));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The section manager is attached after the layout manager is set, and the list
            // adapter wraps that same manager.
            adapter.attachToRecyclerView(recyclerView);

            mLifeLocation.setText(CityManager.getCityName());
        }
    }

    /**
     * Content item binder.
     */
    private static class ItemBinder {
        /**
         * Sections are added once in setup, which must run before any bind call. Every bind method
         * except bindState reads state, so bindState must have run first.
         */
        private Context context;
        SectionManager adapter;
        private LifeTopItem topItem;
        private FlagItem flagItem;
        private CouponItem couponItem;
        private LifeEntersItem entersItem = new LifeEntersItem();
        private LifeTitleItem titleItem = new LifeTitleItem();
        private LifeState state = null;
        private ShopLoadMoreItem loadMoreItem = new ShopLoadMoreItem();

        private void setup(Context ctx, SectionManager manager, Handler handler) {
            this.context = ctx;
            this.adapter = manager;
            couponItem = new CouponItem(handler);
            topItem = new LifeTopItem(handler);
            flagItem = new FlagItem(handler);
            // Sections are registered in this order: search labels, entries, title, coupons, flag,
            // load-more footer.
            manager.addSection(topItem);
            manager.addSection(entersItem);
            manager.addSection(titleItem);
            manager.addSection(couponItem);
            manager.addSection(flagItem);
            manager.addSection(loadMoreItem);
        }

        private void bindState(LifeState state) {
            this.state = state;
            adapter.updateSection(topItem, state.topItems);
            this.adapter.updateSection(entersItem, state.entries);
            // With no coupon list yet, a placeholder flag is shown and the coupon and footer
            // sections are emptied; the title section is left as it is.
            if (state.coupons == null) {
                int offset = context.getResources().getDimensionPixelOffset(R.dimen.space200);
                adapter.updateSection(flagItem, new FlagItem.FlagData(2, offset));
                adapter.updateSection(couponItem, null);
                adapter.updateSection(loadMoreItem, null);
                // Each bind path ends with dispatchPendingChanges, after all of its updateSection
                // calls.
                adapter.dispatchPendingChanges();
            } else {
                this.bindCoupons();
            }
        }

        private void bindTopItem(){
            adapter.updateSection(topItem, state.topItems);
            adapter.dispatchPendingChanges();
        }

        /**
         * A non-empty list already on screen is kept, so a failed refresh does not replace loaded
         * coupons with the error flag.
         */
        private void showConnectError() {
            if(state.coupons != null && !state.coupons.isEmpty())
                return ;
            int offset = context.getResources().getDimensionPixelOffset(R.dimen.space200);
            adapter.updateSection(titleItem, new LifeTitleItem.TitleData("周边红包", "更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRedList(v.getContext());
                }
            }));
            adapter.updateSection(flagItem, new FlagItem.FlagData(1, offset
                    , R.mipmap.flag_error_connect, R.string.msg_service_error));
            adapter.updateSection(couponItem, null);
            adapter.updateSection(loadMoreItem, null);
            adapter.dispatchPendingChanges();
        }

        /**
         * 加载周边红包
         */
        private void bindCoupons() {
            // A non-empty list shows the title, the coupons and a footer, and hides the flag. A
            // null or empty list, such as [] from the server, shows the empty-data flag and title
            // and empties the coupon and footer sections.
            if (state.coupons != null && !state.coupons.isEmpty()) {
                adapter.updateSection(flagItem, null);
                adapter.updateSection(titleItem, new LifeTitleItem.TitleData("周边红包", "更多", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRedList(v.getContext());
                    }
                }));
                adapter.updateSection(couponItem, state.coupons);
                adapter.updateSection(loadMoreItem, new ShopLoadMoreItem.LoadMoreState(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       openRedList(v.getContext());
                    }
                }, "更多红包"));
            } else {
                int offset = context.getResources().getDimensionPixelOffset(R.dimen.space200);
                adapter.updateSection(flagItem, new FlagItem.FlagData(1, offset
                        , R.mipmap.flag_empty_data, R.string.shop_red_empty_data));
                adapter.updateSection(titleItem, new LifeTitleItem.TitleData("周边红包", "更多", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRedList(v.getContext());
                    }
                }));
                adapter.updateSection(couponItem, null);
                adapter.updateSection(loadMoreItem, null);
            }
            adapter.dispatchPendingChanges();
        }

        /**
         * Uses the coordinates of the last successful coupon load, which are null if none has
         * succeeded.
         */
        private void openRedList(Context context) {
            context.startActivity(new Intent(context, RedListActivity.class)
                    .putExtra("lat", state.lat)
                    .putExtra("lng", state.lng));
        }
    }

    /**
     * Fragment handler.
     */
    private static class FragmentHandler extends WeakHandler<LifeFragment> {

        /**
         * Holds the fragment through WeakHandler; its coupon items post their messages through
         * this same handler.
         */
        public FragmentHandler(LifeFragment target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            final LifeFragment thisFragment = getTarget();
            // Codes 680, 777, 780 and 779 come from the list items, with a RedInfo in obj for the
            // three coupon codes; 1 carries a location fix and 6960 requests an auto refresh.
            switch (msg.what){
                case 680:
                    thisFragment.openProductSearch();
                    break;
                case 777:
                    thisFragment.getCoupon((AroundCouponDetail.RedInfo)msg.obj);
                    break;
                case 780:
                    thisFragment.openCouponDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 779:
                    thisFragment.openShopCouponDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 1:
                    AMapLocation location = (AMapLocation) msg.obj;
                    // Coordinates are stored as strings in the session, where loadCouponList and
                    // the search labels read them.
                    thisFragment.userSession.setLng("" + location.getLongitude());
                    thisFragment.userSession.setLat("" + location.getLatitude());
                    thisFragment.loadCouponList();
                    break;
                case 6960:
                    thisFragment.autoRefresh();
                    break;
                // Every other code, including a location attempt without a fix, uses the unit's
                // stored coordinates and still loads coupons.
                default:
                    Unit unit = thisFragment.userSession.getUnit();
                    thisFragment.userSession.setLat(unit.getLat());
                    thisFragment.userSession.setLng(unit.getLng());
                    thisFragment.loadCouponList();
                    break;
            }
        }
    }

    /**
     * Page state.
     */
    private static class LifeState implements Serializable{
        /**位置*/
        private String lat, lng;
        /**功能入口*/
        private List<EnterItemInfo> entries;
        /**优惠红包*/
        private List<AroundCouponDetail.RedInfo> coupons;
        private Object payload = null;
        /*顶部云搜索词.*/
        private List<LifeTopItem.SearchLabel> topItems = new ArrayList<>();
    }
}
