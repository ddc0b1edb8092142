/*
 * Builds the home screen as one pull-to-refresh grid of sections and keeps it filled from a local
 * cache and from the network. onCreateView inflates once and reuses the view through a
 * SoftReference. refreshContent then chooses between reading the cache, loading page 1 and
 * re-rendering. Page 1 zips the advert, smart-home, rental and (when logged in) message calls into
 * one HomeData, caches it per unit, and HomeSectionBinder.render pushes it into the
 * SectionManager; later pages only append bottom adverts. The flags pendingRefresh, firstLoad,
 * needNetwork and pendingReload are written from background and main threads and record which of
 * these steps is still owed.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.activity.MainCodeScannerActivity;
import com.torsano.jalrevio.component.main.adapter.DelegateAdapter;
import com.torsano.jalrevio.component.main.item.AdvertImageItem;
import com.torsano.jalrevio.component.main.item.AdvertItem;
import com.torsano.jalrevio.component.main.item.BannerItem;
import com.torsano.jalrevio.component.main.item.GridFunctionItem;
import com.torsano.jalrevio.component.main.item.HomeLabelItem;
import com.torsano.jalrevio.component.main.item.LifeItem;
import com.torsano.jalrevio.component.main.item.NoticeItem;
import com.torsano.jalrevio.component.main.item.RentHouseItem;
import com.torsano.jalrevio.component.main.model.MenuItem;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.Function;
import com.torsano.jalrevio.models.MainAdvertBean;
import com.torsano.jalrevio.models.MessageListBean;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.models.SmartHomeModelList;
import com.torsano.jalrevio.models.request.MessageListRequest;
import com.torsano.jalrevio.models.request.RentHuoseRequest;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.ModuleAd;
import com.torsano.visitor.base.WeakHandler;

import rx.functions.Func1;
import rx.functions.Func4;
import rx.Subscription;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment {

    @Inject
    HomeAdApi advertApi;

    @Inject
    PrefsManager settings;

    @Inject
    CityApi smartHomeApi;

    @Inject
    MessageApi messageApi;

    @Inject
    RentHouseApi rentHouseApi;

    /**
     * Assigned in every onCreate; because it is static, all instances share it and it keeps the
     * last assigned manager.
     */
    public static FragmentManager fragmentManager;

    /**
     * Both the holder and the binder are also kept in the root view's tag, so a reused view brings
     * back its own pair; onDestroyView sets both fields to null.
     */
    ViewHolder viewHolder;

    HomeSectionBinder sectionBinder;

    /**
     * Serializable because saveHomeCache writes it to CacheHelper under "home_firstPage". Any
     * field may be null; render handles null for each section.
     */
    private static class HomeData implements Serializable {
        private List<Function> functions;
        private List<ModuleAd> topAds;
        private MessageListBean messages;
        private List<ModuleAd> bottomAds;
        private SmartHomeModelList smartHomeModels;
        private List<RentHouseModel> rentHouses;
        private List<ModuleAd> middleAds;
    }

    /**
     * Lets onCreateView hand back the same inflated view after the fragment's view was destroyed,
     * unless the collector has reclaimed it.
     */
    private SoftReference<View> cachedView;
    private MessageObserver.MsgCountReceiver msgCountReceiver;
    /**
     * Model for every section. The page-1 load replaces it whole on an io thread and the cache
     * load may replace it, while middle adverts and functions are patched in place.
     */
    private HomeData homeData = new HomeData();
    private Subscription subscription;


    /**
     * True when homeData has changed since the last render, so the next refreshContent or cache
     * load has to call refreshViews.
     */
    private boolean pendingRefresh = true;
    /**
     * Cleared on the background thread of loadHomeCache, so later view creations skip the cache
     * read.
     */
    private boolean firstLoad = true;
    /**
     * Stays true until a page-1 network load has produced data. While it is true, the cache load
     * may replace homeData and every view creation loads page 1 again.
     */
    private boolean needNetwork = true;
    FunctionConfigHelper functionConfigHelper = new FunctionConfigHelper();
    /**
     * The Xid used by the last page-1 load, which checkUnitChange compares against. It starts
     * empty and null Xids are also stored as empty, so a missing area never counts as a change.
     */
    private String lastAreaId = "";
    /**
     * Set by requestRefresh and cleared only after the function section is re-rendered; onStart
     * retries while it stays set.
     */
    private boolean pendingReload = false;

    /**
     * The rental label's click listeners post what 0 here, and arg1 says whether the rental
     * function is permitted.
     */
    HomeMessageHandler handler = new HomeMessageHandler(this);

    /**
     * what is the message's arg1. With 1 the rental list opens for request 3, which
     * onActivityResult turns into a page-1 reload when it reports needUpdate. Any other value only
     * shows the not-open hint.
     */
    private void openRentHouseList(int what) {
        if (what == 1) {
            Intent intent = new Intent(getActivity(), RentHuosesActivity.class);
            startActivityForResult(intent, 3);
        } else {
            ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.home_hint_no_open));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 2 reads the extra "update" and request 3 reads
        // "needUpdate", and either one being true reloads page 1 with the list's current page
        // size.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (data.getBooleanExtra("update", false)) {
                    loadPage(1, viewHolder.mPrContent.getPageSize());
                }
            } else if (requestCode == 3) {
                if (data.getBooleanExtra("needUpdate", false)) {
                    loadPage(1, viewHolder.mPrContent.getPageSize());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything reads the injected fields; onCreateView passes settings
        // straight into the holder and binder.
        App.getAppComponent().inject(this);
        fragmentManager = getFragmentManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset for every new view, because the cache load checks isViewDetached before it
        // renders.
        viewDetached = false;
        // A fresh view is built when none was kept or the soft reference was cleared; otherwise
        // the tagged holder and binder are reused as they are.
        if (cachedView == null || cachedView.get() == null) {
            rootView = createContentView(inflater, container, savedInstanceState);

            viewHolder = new ViewHolder(rootView, settings);
            sectionBinder = new HomeSectionBinder();
            sectionBinder.bindViews(getActivity(), settings, handler, viewHolder.adapter);
            // Page numbering starts at 1 to match loadPage, which treats page 1 as a full reload.
            viewHolder.mPrContent.setStartPageIndex(1);
            viewHolder.mPrContent.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
                @Override
                public void onPageRequest(int pageIndex, int pageSize) {
                    loadPage(pageIndex, pageSize);
                }
            });
            // Object[] of holder then binder, read back in this order by the reuse branch below.
            rootView.setTag(new Object[]{viewHolder, sectionBinder});

            cachedView = new SoftReference<View>(rootView);
            // A new view has empty sections, so a render is owed whatever the flags said before.
            pendingRefresh = true;
        } else {
            rootView = cachedView.get();
            Object[] parts = (Object[]) rootView.getTag();
            viewHolder = (ViewHolder) parts[0];
            sectionBinder = (HomeSectionBinder) parts[1];
        }
        // Runs for new and reused views alike, so a returning view either re-renders or reloads
        // depending on the flags.
        refreshContent();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The area check runs first so that a changed area updates the label and, once network
        // data exists, reloads page 1.
        checkUnitChange();
        // Retries a function refresh that updateViewsAsync skipped because nothing had been
        // rendered yet.
        if (pendingReload) {
            updateViewsAsync();
        }

        loadModuleAds();

        if (settings.isFirstLaunch()) {
            // The flag is cleared before the dialog is considered, so the dialog can appear on the
            // first launch at most.
            settings.setFirstLaunch(false);

            showLightScreenDialog();
        }
    }

    /**
     * The dialog appears only for a logged-in old user when settings.isScreenOpenDoor() is true
     * and ScreenUtils.isIgnoringBattery reports false. It is opened with show_module 2, and any
     * callback from it just dismisses it.
     */
    private void showLightScreenDialog() {
        if (settings.isLogined() && settings.isOldUser()) {
            if (settings.isScreenOpenDoor() && !ScreenUtils.isIgnoringBattery(activity)) {
                Bundle args = new Bundle();
                args.putInt("show_module", 2);
                final LightScreenSettingDialog dialog = LightScreenSettingDialog.newInstance(args);
                dialog.show(activity.getSupportFragmentManager(), "");
                dialog.setCallback(new rx.functions.Action2<Integer, Integer>() {
                    @Override
                    public void call(Integer type, Integer status) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * A null Xid is compared as "", the same value loadAllModules stores, so a missing area is
     * never seen as changed.
     */
    private void checkUnitChange() {
        String units = settings.getXid();
        if (units == null) {
            units = "";
        }

        if (!lastAreaId.equals(units)) {
            onAreaChanged(units);
        }
    }

    /**
     * lastAreaId is not updated here; the page-1 load records the new Xid. While needNetwork is
     * true no reload starts, since refreshContent already starts one. Example: lastAreaId "12"
     * with Xid now "15" after a successful load means the label is set and loadPage(1) runs, which
     * stores "15".
     */
    private void onAreaChanged(String units) {
        if (viewHolder != null) {
            viewHolder.mMineLocation.setText(settings.getUnitName());
        }
        if (viewHolder != null && !needNetwork) {
            loadPage(1, viewHolder.mPrContent.getPageSize());
        }
    }

    /**
     * First view: show cached data quickly and start page 1. While no network data exists: render
     * any owed change and retry page 1. Otherwise re-render only if homeData changed while the
     * view was away.
     */
    private void refreshContent() {
        if (firstLoad) {
            loadHomeCache();
            loadPage(1, viewHolder.mPrContent.getPageSize());
        } else if (needNetwork) {
            if (pendingRefresh) {
                refreshViews();
            }
            loadPage(1, viewHolder.mPrContent.getPageSize());
        } else if (pendingRefresh) {
            refreshViews();
        }
    }

    /**
     * Reads the cache on a new thread and renders on the main thread. The flags below are written
     * from the background step.
     */
    private void loadHomeCache() {
        rx.Observable.just(homeData)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .map(new Func1() {
                    @Override
                    public Object call(Object data) {
                        return prepareHomeData((HomeData) data);
                    }

                    public HomeData prepareHomeData(HomeData data) {
                        // The disk cache is read only when homeData holds none of top adverts,
                        // middle adverts or messages; any one of them means in-memory data is
                        // already present.
                        if (data.topAds == null && data.middleAds == null && data.messages == null) {
                            data = readHomeCache();
                        }

                        // readHomeCache returns null for another unit or a missing record, so an
                        // empty HomeData is used instead.
                        if (data == null) {
                            data = new HomeData();
                        }

                        // The function list is built on this background thread. While network data
                        // is still owed, homeData is switched to this object straight away.
                        if (data.functions == null) {
                            data.functions = buildFunctionList();
                            if (needNetwork) {
                                homeData = data;
                            }
                        }
                        pendingRefresh = true;
                        firstLoad = false;
                        return data;
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        onHomeDataLoaded((HomeData) data);
                    }

                    public void onHomeDataLoaded(HomeData data) {
                        // Network data that already arrived is newer; keep it and only take the
                        // function list.
                        if (needNetwork) {
                            homeData = data;
                        } else if (homeData.functions == null) {
                            homeData.functions = data.functions;
                        }
                        // When the view is detached, pendingRefresh stays true, so refreshContent
                        // renders this data once the view comes back.
                        if (!isViewDetached()) {
                            refreshViews();
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Example: the first pull or a reset asks for page 1 and reloads every module; a load-more for
     * page 2 asks only for more bottom adverts.
     */
    private void loadPage(int pageIndex, int pageSize) {
        if (pageIndex == 1) {
            loadAllModules(pageIndex, pageSize);
        } else {
            loadBottomAdverts(pageIndex, pageSize);
        }
    }

    /**
     * Uses the same advert call as page 1 but keeps only the bottom list. The list is appended
     * only when mPrContent.onLoadSuccessed returns true for that page.
     */
    private void loadBottomAdverts(int pageIndex, int pageSize) {
        advertApi.listMainAdverts(settings.getUnitId(), pageSize, pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<MainAdvertBean>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<MainAdvertBean> response) {
                        onBottomAdvertsLoaded(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<MainAdvertBean> response) {
                        super.onFailedCall(response);
                        onBottomAdvertsFailed(response);
                    }

                    public void onBottomAdvertsLoaded(BaseResponse<MainAdvertBean> response) {
                        // appendModules adds to the list that render stored, so render must have
                        // run on this binder first.
                        if (viewHolder != null && viewHolder.mPrContent.onLoadSuccessed(response.getData().getBottom())) {
                            sectionBinder.appendModules(response.getData().getBottom());
                        }
                    }

                    // Both the failed-response path and the error path end the refresh indicator
                    // so the list can be pulled again.
                    public void onBottomAdvertsFailed(BaseResponse<MainAdvertBean> response) {
                        if (viewHolder != null) {
                            viewHolder.mPrContent.refreshComplete();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (viewHolder != null) {
                            viewHolder.mPrContent.refreshComplete();
                        }
                    }
                });
    }

    /**
     * The unit id is stored next to the data so readHomeCache can refuse a cache written for
     * another unit. It is called from the io thread, before the current function list is moved
     * onto the new data.
     */
    private void saveHomeCache(HomeData data) {
        settings.putString2("pref_home_cache_unit", settings.getUnitId());
        CacheHelper.get(App.getContext()).putObject("home_firstPage", data);
    }

    /**
     * Returns the cached data only when a unit was recorded and it equals the current unit id;
     * otherwise null.
     */
    private HomeData readHomeCache() {
        String unitId = settings.getString("pref_home_cache_unit");
        if (unitId != null && settings.getUnitId().equals(unitId)) {
            return (HomeData) CacheHelper.get(App.getContext()).getObject("home_firstPage");
        }
        return null;
    }

    /**
     * Records the area this load is for, so checkUnitChange can later compare against it.
     */
    private void loadAllModules(int pageIndex, int pageSize) {
        lastAreaId = ServiceModule2.getAppStorage(getActivity()).getXid();
        if (lastAreaId == null) {
            lastAreaId = "";
        }
        MessageListRequest request = new MessageListRequest(ServiceModule2.getAppStorage(getActivity()).getXid(), ServiceModule2.getAppStorage(getActivity()).getUnitId(), "0", 1, 2);

        RentHuoseRequest rentHuoseRequest = new RentHuoseRequest();
        rentHuoseRequest.token = "0";
        rentHuoseRequest.type = 1;
        // Integer.parseInt throws NumberFormatException here, before any request is made, if the
        // unit id is not numeric.
        rentHuoseRequest.unitId = Integer.parseInt(settings.getUnitId());
        // The rental preview always asks for page 1 with 3 entries, whatever page size the list
        // uses.
        rentHuoseRequest.pageNo = 1;
        rentHuoseRequest.pageSize = 3;
        rx.Observable<BaseResponse<HomeData>> modules;
        // Logged-in users also fetch messages; logged-out users zip three calls and
        // combineResponses gets null for messages. zip emits only after every call has emitted,
        // and an error in any one of them goes to onError.
        if (settings.isLogined()) {
            modules = rx.Observable.zip(
                    advertApi.listMainAdverts(settings.getUnitId(), pageSize, pageIndex),
                    messageApi.queryMsgList(ScreenUtils.toMap(request)),
                    smartHomeApi.getSmartHomeModels(settings.getUnitId()),
                    rentHouseApi.listPublishedOrders(rentHuoseRequest),
                    new Func4<BaseResponse<MainAdvertBean>,
                            BaseResponse<MessageListBean>,
                            BaseResponse<SmartHomeModelList>,
                            BaseResponse<List<RentHouseModel>>,
                            BaseResponse<HomeData>>() {
                        @Override
                        public BaseResponse<HomeData> call(BaseResponse<MainAdvertBean> a,
                                                        BaseResponse<MessageListBean> b,
                                                        BaseResponse<SmartHomeModelList> c,
                                                        BaseResponse<List<RentHouseModel>> d) {
                            HomeData home = combineResponses(a, b, c, d);
                            return ApiUtil.formatResponse(home);
                        }
                    }
            );
        } else {
            modules = rx.Observable.zip(
                    advertApi.listMainAdverts(settings.getUnitId(), pageSize, pageIndex),
                    smartHomeApi.getSmartHomeModels(settings.getUnitId()),
                    rentHouseApi.listPublishedOrders(rentHuoseRequest),
                    new rx.functions.Func3<BaseResponse<MainAdvertBean>,
                            BaseResponse<SmartHomeModelList>,
                            BaseResponse<List<RentHouseModel>>,
                            BaseResponse<HomeData>>() {
                        @Override
                        public BaseResponse<HomeData> call(BaseResponse<MainAdvertBean> a,
                                                        BaseResponse<SmartHomeModelList> c,
                                                        BaseResponse<List<RentHouseModel>> d) {
                            HomeData home = combineResponses(a, null, c, d);
                            return ApiUtil.formatResponse(home);
                        }
                    }
            );
        }
        // The doOnNext step runs on an io thread before the main-thread render. It caches the
        // data, carries the current function list over, replaces homeData and marks network data
        // as present.
        subscription = modules.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        onAllModulesLoaded((BaseResponse<HomeData>) data);
                    }

                    public void onAllModulesLoaded(BaseResponse<HomeData> response) {
                        saveHomeCache(response.getData());
                        response.getData().functions = homeData.functions;
                        homeData = response.getData();
                        pendingRefresh = true;
                        needNetwork = false;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HomeData>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<HomeData> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<HomeData> response) {
                        super.onCompletedCall(response);
                        onCompleted(response);
                    }

                    // Resets the list to page 1 so the next load-more asks for page 2.
                    public void onCompleted(BaseResponse<HomeData> response) {
                        if (viewHolder == null) {
                            return;
                        }
                        viewHolder.mPrContent.refreshComplete();
                        viewHolder.mPrContent.setPageIndex(1);
                    }

                    // viewHolder is null after onDestroyView; homeData is already updated, and
                    // pendingRefresh stays true for the next view.
                    public void onSuccess(BaseResponse<HomeData> response) {
                        if (viewHolder == null) {
                            return;
                        }
                        refreshViews();
                    }
                }, new ThrowableAction(this) {
                    // Ends the refresh indicator and drops the zip subscription; homeData and the
                    // flags stay as they were.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (viewHolder != null) {
                            viewHolder.mPrContent.refreshComplete();
                        }
                        try {
                            subscription.unsubscribe();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Home-visible functions come first, then the config function when there is one. Only the
     * visible functions get the message-count receiver, which is null until setMsgCountReceiver is
     * called. Inside this method the local settings hides the PrefsManager field.
     */
    private List<Function> buildFunctionList() {
        ArrayList<Function> results = new ArrayList<>();
        List<Function> functions = functionConfigHelper.loadHomeVisibleConfigs();
        Function settings = functionConfigHelper.getConfigFunction();
        results.addAll(functions);
        if (settings != null) {
            results.add(settings);
        }
        for (Function function : functions) {
            function.setMsgCountReceiver(msgCountReceiver);
        }
        return results;
    }

    /**
     * Fetches middle adverts only when the pre-enter-shake-tree preference is set. The flag is
     * read and cleared in one step, so each time it is set it causes one fetch.
     */
    private void loadModuleAds() {
        rx.Observable.just(settings).subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object data) {
                        return consumePreEnterShakeTree((PrefsManager) data);
                    }

                    public Boolean consumePreEnterShakeTree(PrefsManager prefs) {
                        boolean preEnterShakeTree = prefs.isPreEnterShakeTree();
                        prefs.setPreEnterShakeTree(false);
                        return preEnterShakeTree;
                    }
                }).filter(new Func1() {
            @Override
            public Object call(Object data) {
                return identity((Boolean) data);
            }

            public Boolean identity(Boolean data) {
                return data;
            }
        }).flatMap(new Func1() {
                    @Override
                    public Object call(Object data) {
                        return fetchMiddleAds((Boolean) data);
                    }

                    public rx.Observable<BaseResponse<List<ModuleAd>>> fetchMiddleAds(Boolean preEnter) {
                        return advertApi.listMiddleModuleAds(settings.getUnitId());
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ModuleAd>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ModuleAd>> response) {
                        applyMiddleAds(response);
                    }

                    // Re-renders only on a change. Example: held first advertId 7 and new first
                    // advertId 7 means nothing happens; new first advertId 9 replaces the list; an
                    // empty or null response clears adverts that were shown; with nothing held,
                    // any non-empty list is taken.
                    public void applyMiddleAds(BaseResponse<List<ModuleAd>> response) {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            if (homeData.middleAds != null && !homeData.middleAds.isEmpty()) {
                                if (homeData.middleAds.get(0).getAdvertId()
                                        != response.getData().get(0).getAdvertId()) {
                                    homeData.middleAds = response.getData();
                                    refreshMiddleAds();
                                }
                            } else {
                                homeData.middleAds = response.getData();
                                refreshMiddleAds();
                            }
                        } else {
                            if (homeData.middleAds != null && !homeData.middleAds.isEmpty()) {
                                homeData.middleAds = response.getData();
                                refreshMiddleAds();
                            }
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Before the first render or while the view is away, the next render shows the adverts.
     */
    private void refreshMiddleAds() {
        if (sectionBinder == null || sectionBinder.data == null) {
            pendingRefresh = true;
            return;
        }
        sectionBinder.refreshAdverts();
    }

    /**
     * Must run on the main thread with a live holder and binder. pendingRefresh is cleared first,
     * then every section is rendered from homeData and the bottom adverts go to the list control.
     */
    private void refreshViews() {
        pendingRefresh = false;
        Log.i("haha", "refreshViews");
        sectionBinder.render(homeData);
        viewHolder.mPrContent.onLoadSuccessed(homeData.bottomAds, false);
    }

    /**
     * Each section falls back to the current homeData value when its own response fails, so a
     * partial failure keeps the old content. Rentals follow the advert response's success rather
     * than their own. A successful advert response with null data leaves adverts and rentals null.
     */
    private HomeData combineResponses(BaseResponse<MainAdvertBean> adsResp,
                                      BaseResponse<MessageListBean> messageResp,
                                      BaseResponse<SmartHomeModelList> smartHomeModels,
                                      BaseResponse<List<RentHouseModel>> rentHouseList) {
        HomeData result = new HomeData();
        if (adsResp.isSuccess()) {
            if (adsResp.getData() != null) {
                result.topAds = adsResp.getData().getTop();
                result.middleAds = adsResp.getData().getMiddle();
                result.bottomAds = adsResp.getData().getBottom();
                result.rentHouses = rentHouseList.getData();
            }

        } else {
            result.topAds = homeData.topAds;
            result.middleAds = homeData.middleAds;
            result.bottomAds = homeData.bottomAds;
            result.rentHouses = homeData.rentHouses;
        }
        if (messageResp != null) {
            // A 403 code still takes that response's data. messageResp is null for logged-out
            // loads, which leaves messages null.
            if (messageResp.isSuccess() || messageResp.getCode().equals("403")) {
                result.messages = messageResp.getData();
            } else {
                result.messages = homeData.messages;
            }
        }

        if (smartHomeModels.isSuccess()) {
            result.smartHomeModels = smartHomeModels.getData();
        } else {
            result.smartHomeModels = homeData.smartHomeModels;
        }

        return result;
    }

    /**
     * Marks a function reload as owed and tries it now; if nothing has been rendered yet, onStart
     * retries while the flag is set.
     */
    public void requestRefresh() {
        pendingReload = true;
        updateViewsAsync();
    }

    /**
     * Does nothing, and leaves pendingReload set, when there is no holder or render has not run on
     * this binder. Otherwise it rebuilds the function list on an io thread and re-renders only the
     * function section on the main thread.
     */
    private void updateViewsAsync() {
        if (viewHolder != null) {
            if (sectionBinder == null || sectionBinder.data == null) {
                return;
            }

            rx.Observable.just(viewHolder)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnNext(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            applyFunctions((ViewHolder) data);
                        }

                        public void applyFunctions(ViewHolder holder) {
                            homeData.functions = buildFunctionList();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            finishUpdate((ViewHolder) data);
                        }

                        public void finishUpdate(ViewHolder holder) {
                            sectionBinder.refreshFunctions();
                            pendingReload = false;
                        }
                    });
        }

    }

    public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
        this.msgCountReceiver = msgCountReceiver;
    }

    /**
     * Only the fields are cleared; cachedView still holds the inflated view, and its tag still
     * holds the holder and binder for the next onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewHolder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sectionBinder = null;
        viewHolder = null;
    }

    /**
     * Holds the bound header and list views, sets up the four-column grid, and routes the header
     * icons to their screens; settings decides between login and target screens.
     */
    public static class ViewHolder {
        @BindView(R.id.pr_content)
        PullRefreshRecyclerView mPrContent;
        @BindView(R.id.mine_location)
        MarqueeTextView mMineLocation;
        @BindView(R.id.iv_home_scan)
        ImageView mIvHomeScan;
        @BindView(R.id.iv_home_help)
        ImageView mIvHomeHelp;
        @BindView(R.id.rl_home_location)
        RelativeLayout mRlHomeLocation;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.ll_toolbar_container)
        LinearLayout mLlToolbarContainer;

        private PrefsManager settings;
        SectionManager adapter;

        /**
         * The location label opens area selection. Scan and help open their own screens when
         * logged in and the logon screen otherwise. Any other id leaves intent null, so nothing
         * starts.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.mine_location:
                        intent = new Intent(context, AreaChooseActivity.class);
                        break;
                    case R.id.iv_home_scan:
                        if (!settings.isLogined()) {
                            intent = new Intent(context, LogonActivity.class);
                        } else {
                            intent = new Intent(context, MainCodeScannerActivity.class);
                        }

                        break;
                    case R.id.iv_home_help:
                        if (settings.isLogined()) {
                            intent = new Intent(context, CommonProblemActivity.class);
                        } else {
                            intent = new Intent(context, LogonActivity.class);
                        }

                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        };

        /**
         * Binding has to come first, because setupRecycler and bindListeners use the bound fields.
         */
        ViewHolder(View root, PrefsManager settings) {
            ButterKnife.bind(this, root);
            this.settings = settings;
            setupRecycler(root.getContext());
            bindListeners(root.getContext());
        }

        private void setupRecycler(Context cx) {
            // When the status bar is supported, the toolbar container is padded by its height so
            // the toolbar sits below it.
            if (ScreenUtils.isStatusBarSupported()) {
                int statusBarHeight = ScreenUtils.getStatusBarHeight(cx.getResources());
                mLlToolbarContainer.setPadding(0, statusBarHeight, 0, 0);
            }
            RecyclerView views = mPrContent.getRecyclerView();
            // The cast needs a root view whose context is an Activity.
            adapter = new SectionManager((Activity) cx);
            mPrContent.setAdapter(new DelegateAdapter(adapter));

            GridLayoutManager manager;
            manager = new GridLayoutManager(cx, 4);
            // Each position's span out of 4 comes from the adapter; if the lookup throws, for
            // example for a position past the end, the item takes the full width of 4.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        return adapter.getSectionViewType(position, 4);
                    } catch (Exception e) {
                        Log.i("haha", "out of index");
                        return 4;
                    }
                }
            });
            views.setLayoutManager(manager);
            adapter.attachToRecyclerView(views);
        }

        private void bindListeners(Context cx) {
            mIvHomeHelp.setOnClickListener(clickListener);
            mIvHomeScan.setOnClickListener(clickListener);
            mMineLocation.setOnClickListener(clickListener);
            // Set when the holder is built; onAreaChanged updates it.
            mMineLocation.setText(settings.getUnitName());
        }
    }

    /**
     * Holds the fragment through WeakHandler and handles only what 0, passing arg1 on to
     * openRentHouseList.
     */
    private static class HomeMessageHandler extends WeakHandler<HomeFragment> {
        public HomeMessageHandler(HomeFragment fragment) {
            super(fragment);
        }

        @Override
        public void onMessage(Message msg) {
            HomeFragment fragment = get();
            switch (msg.what) {
                case 0:
                    fragment.openRentHouseList(msg.arg1);
                    break;
            }
        }
    }

    /**
     * Owns the section items and their fixed order in the SectionManager. render fills every
     * section from a HomeData and keeps it, and the refresh methods update one section from that
     * kept object.
     */
    private static class HomeSectionBinder {
        private GridFunctionItem functionItem;
        private RentHouseItem rentHouseItem;
        private Handler handler;

        private BannerItem bannerItem = new BannerItem(0.506f);
        private HomeLabelItem smartHomeLabel = new HomeLabelItem();
        private NoticeItem noticeItem = new NoticeItem();
        private AdvertImageItem advertImageItem = new AdvertImageItem(0.24f);
        private HomeLabelItem featuredLabel = new HomeLabelItem();
        private AdvertItem featuredItem = new AdvertItem();
        private LifeItem lifeItem = new LifeItem();
        private HomeLabelItem lifeLabel = new HomeLabelItem();
        private HomeLabelItem rentLabel = new HomeLabelItem();

        SectionManager sectionAdapter;
        Context context;
        PrefsManager settings;

        /**
         * Stays null until render runs; refreshAdverts and refreshFunctions read it, so callers
         * check it first.
         */
        private HomeData data = null;

        /**
         * Must run once before render. Sections are added in display order: banner, smart-home
         * label, functions, notices, rental label and list, life label and list, middle image
         * advert, featured label and list.
         */
        private void bindViews(Context c, PrefsManager s, Handler h, SectionManager adapter) {
            rentHouseItem = new RentHouseItem(s, h);
            handler = h;
            context = c;
            settings = s;
            sectionAdapter = adapter;
            functionItem = new GridFunctionItem(settings);
            bannerItem.setInitialPosition(R.mipmap.bg_home_top);
            bannerItem.setAutoPlay(true);

            adapter.addSection(bannerItem);
            adapter.addSection(smartHomeLabel);
            adapter.addSection(functionItem);
            adapter.addSection(noticeItem);
            adapter.addSection(rentLabel);
            adapter.addSection(rentHouseItem);
            adapter.addSection(lifeLabel);
            adapter.addSection(lifeItem);
            adapter.addSection(advertImageItem);
            adapter.addSection(featuredLabel);
            adapter.addSection(featuredItem);

            // A click on any function item first shows the settings dialog. The item's own action
            // runs through handlePendingAction only when the callback closes the dialog: type 0
            // with status 1, type 1 with status 0, type 2 with status 3. Type 0 with status 0 or 2
            // switches the dialog layout instead, and type 1 with status 5 only turns on auto
            // start.
            functionItem.setCallback(new BaseItemBinder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object module) {
                    if (context != null) {
                        Bundle args = null;
                        final LightScreenSettingDialog dialog = LightScreenSettingDialog.newInstance(args);
                        dialog.show(((MainActivity) context).getSupportFragmentManager(), "");
                        dialog.setCallback(new rx.functions.Action2<Integer, Integer>() {
                            @Override
                            public void call(Integer type, Integer status) {
                                switch (type) {
                                    case 0: {
                                        if (status == 0) {
                                            settings.setShowNextTime(false);
                                            dialog.showSettingHintLayout();
                                        } else if (status == 1) {
                                            settings.setShowNextTime(true);
                                            dialog.dismiss();
                                            functionItem.handlePendingAction();
                                        } else if (status == 2) {
                                            settings.setShowNextTime(false);
                                            dialog.showNotificationLayout();
                                        }
                                        break;
                                    }
                                    case 1: {
                                        if (status == 0) {
                                            dialog.dismiss();
                                            functionItem.handlePendingAction();
                                        } else if (status == 5) {
                                            settings.setAutoStart(true);
                                        }
                                        break;
                                    }
                                    case 2: {
                                        if (status == 3) {
                                            dialog.dismiss();
                                            functionItem.handlePendingAction();
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Every section gets either data or null on each call. The changes reach the RecyclerView
         * only through dispatchPendingChanges at the end. The kept reference is the caller's
         * object, here homeData itself.
         */
        private void render(HomeData data) {
            this.data = data;

            if (data.topAds != null) {
                sectionAdapter.updateSection(bannerItem, data.topAds);
            } else {
                // The banner always gets a list, empty when there are no top adverts, never null.
                sectionAdapter.updateSection(bannerItem, new ArrayList<ModuleAd>());
            }

            if (data.functions != null && !data.functions.isEmpty()) {
                sectionAdapter.updateSection(smartHomeLabel, new MenuItem("智慧社区", null, false));
                sectionAdapter.updateSection(functionItem, data.functions);
            } else {
                sectionAdapter.updateSection(smartHomeLabel, null);
                sectionAdapter.updateSection(functionItem, data.functions);
            }

            // Notices are shown only when the smart-home data flags them with
            // getSmartHomeMsgShow() equal to 1; otherwise the notice section gets null.
            if (this.data.smartHomeModels != null && this.data.smartHomeModels.getSmartHomeMsgShow() == 1) {
                sectionAdapter.updateSection(noticeItem, data.messages);
            } else {
                sectionAdapter.updateSection(noticeItem, null);
            }

            sectionAdapter.updateSection(advertImageItem, data.middleAds);

            // The featured label appears only together with a non-empty bottom list.
            if (data.bottomAds != null && !data.bottomAds.isEmpty()) {
                sectionAdapter.updateSection(featuredLabel, new MenuItem("精选推荐", "有料 有趣 有优惠", true));
                sectionAdapter.updateSection(featuredItem, data.bottomAds);
            } else {
                sectionAdapter.updateSection(featuredLabel, null);
                sectionAdapter.updateSection(featuredItem, null);
            }

            // 1058: house rental function
            if (!FunctionPermissionManager.isFunctionShown((short) 1058)) {
                // Three cases: the function is hidden, so label and list are both null; it is
                // shown and permitted, so the label posts arg1 1 and the list gets the rentals; it
                // is shown but not permitted, so the label posts arg1 0 for the hint and the list
                // gets an empty list.
                sectionAdapter.updateSection(rentLabel, null);
                sectionAdapter.updateSection(rentHouseItem, null);
            } else if (FunctionPermissionManager.isFunctionPermitted((short) 1058) && FunctionPermissionManager.isFunctionShown((short) 1058)) {
                sectionAdapter.updateSection(rentLabel, new MenuItem("租房信息", null, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }));
                sectionAdapter.updateSection(rentHouseItem, data.rentHouses);
            } else if (FunctionPermissionManager.isFunctionShown((short) 1058) && !FunctionPermissionManager.isFunctionPermitted((short) 1058)) {
                sectionAdapter.updateSection(rentLabel, new MenuItem("租房信息", null, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }
                }));
                sectionAdapter.updateSection(rentHouseItem, new ArrayList<RentHouseModel>());
            }

            // The life section needs more than one model. Example: a single model hides both the
            // label and the list.
            if (data.smartHomeModels != null && data.smartHomeModels.getModels() != null && data.smartHomeModels.getModels().size() > 1) {
                sectionAdapter.updateSection(lifeLabel, new MenuItem("智慧生活", null, true));
                sectionAdapter.updateSection(lifeItem, data.smartHomeModels);
            } else {
                sectionAdapter.updateSection(lifeLabel, null);
                sectionAdapter.updateSection(lifeItem, null);
            }
            sectionAdapter.dispatchPendingChanges();
        }

        /**
         * Adds to the rendered list in place; since refreshViews renders homeData itself,
         * homeData.bottomAds grows too. bottomAds must not be null here.
         */
        private void appendModules(List<ModuleAd> modules) {
            data.bottomAds.addAll(modules);
            sectionAdapter.updateSection(featuredItem, data.bottomAds);
            sectionAdapter.dispatchPendingChanges();
        }

        /**
         * Re-renders only the function section from data.functions, which updateViewsAsync has
         * already replaced in homeData.
         */
        private void refreshFunctions() {
            sectionAdapter.updateSection(functionItem, data.functions);
            sectionAdapter.dispatchPendingChanges();
        }

        /**
         * Re-renders only the middle image advert from data.middleAds, which applyMiddleAds has
         * already set on homeData.
         */
        private void refreshAdverts() {
            sectionAdapter.updateSection(advertImageItem, data.middleAds);
            sectionAdapter.dispatchPendingChanges();
        }
    }
}
