/*
 * Shows one category of ModuleAd entries in a four-column grid, built from a SectionManager with a
 * single LivingHomeItem section wrapped in a DelegateRecyclerAdapter. Each page from listModuleAds
 * is appended to adList, and the whole list is pushed to the section. The category comes from the
 * selected tab once tabs are cached, and from the newInstance argument before that. loadFilterData
 * fetches the tabs once, inserts an "all" tab at index 0 and caches them, and onFilterSelected
 * switches tab and reloads; resume, pause, stop and view destruction are forwarded to the
 * SectionManager.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.main.adapter.DelegateRecyclerAdapter;
import com.torsano.jalrevio.component.main.item.LivingHomeItem;
import com.torsano.jalrevio.component.main.listener.FilterListener;
import com.torsano.jalrevio.component.main.model.FilterGroup;
import com.torsano.jalrevio.models.HomeTab;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

public class LivingHomeFragment extends BaseStickListFragment implements FilterListener {

    HomeAdApi homeApi;
    PrefsManager userSession;

    private SectionManager homeAdapter;
    private LivingHomeItem homeItem;
    /**
     * Accumulates every page loaded for the current tab; cleared on a tab change or when the
     * container asks for all data to be cleared.
     */
    private List<ModuleAd> adList = new ArrayList<>();
    /**
     * Index into homeTabs, where 0 is the inserted "all" tab; also passed into each FilterGroup
     * built here.
     */
    private int selectedTab = 0;
    /**
     * volatile because it is written inside map, which runs on the io scheduler, and read on the
     * main thread by loadData and loadFilterData.
     */
    private volatile List<HomeTab> homeTabs = null;

    public LivingHomeFragment() {
        App.getAppComponent().inject(this);
    }

    /**
     * The category lives in the arguments bundle and is read by loadData until tabs are cached.
     */
    public static LivingHomeFragment newInstance(String category) {
        LivingHomeFragment fragment = new LivingHomeFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupContent() {
        // Twelve items per page.
        setPageSize(12);
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_hint_empty_living, R.mipmap.flag_empty_living_home).setMargin(R.dimen.space50));
        homeAdapter = new SectionManager(getActivity());
        bindAdapter(new DelegateRecyclerAdapter(homeAdapter));
        homeAdapter.attachToRecyclerView(getRecyclerView());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Four of four columns, a full row, is the fallback when the section lookup
                // throws.
                int spanSize = 4;
                try {
                    spanSize = homeAdapter.getSectionViewType(position, homeAdapter.getSectionViewType(position, spanSize));
                } catch (Exception e) {
                    Log.e("haha", "out of index");
                }
                return spanSize;
            }
        });
        // The grid layout manager is installed on the recycler after the adapter is bound.
        mLmvContainer.getRecyclerView().setLayoutManager(layoutManager);
        homeItem = new LivingHomeItem();
        // The one section that receives every ad in adList.
        homeAdapter.addSection(homeItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loadmore_recycler_with_margin;
    }

    @Override
    public void loadData(int startPage, int pageSize) {
        // Before the tabs load, the category given to newInstance is used ("0211" if none). Index 0
        // of homeTabs is the inserted "all" tab, which has basicId "0211".
        String category = homeTabs!=null?homeTabs.get(selectedTab).getBasicId():getArguments().getString("category", "0211");
        // Results return on the main thread; a success goes to bindModules, and a failed response
        // or a thrown error both end in onLoadFailed.
        homeApi.listModuleAds("02", userSession.getUnitId(), category, startPage, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ModuleAd>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ModuleAd>> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ModuleAd>> data) {
                        super.onFailedCall(data);
                        handleFailure(data);
                    }

                    private void handleResponse(BaseResponse<List<ModuleAd>> response) {
                        bindModules(response.getData(), homeItem, adList);
                    }

                    private void handleFailure(BaseResponse<List<ModuleAd>> response) {
                        onLoadFailed();
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        onLoadFailed();
                        err.printStackTrace();
                    }
                });
    }

    private void bindModules(List<ModuleAd> dataSource, LivingHomeItem homeItem, List<ModuleAd> adList) {
        // When the container asks for a full clear, earlier pages are dropped before the new one
        // is added, and a page is appended only if onLoadSuccessed accepts it. The section always
        // gets the whole list: after a 12-item first page and a 5-item second page it holds 17,
        // and a page loaded while isClearAllData is true replaces them.
        if (mLmvContainer.isClearAllData()) {
            adList.clear();
        }
        if (mLmvContainer.onLoadSuccessed(dataSource)) {
            adList.addAll(dataSource);
        }
        // Pending section changes are dispatched right after the update, then the refresh
        // indicator is turned off.
        homeAdapter.updateSection(homeItem, adList);
        homeAdapter.dispatchPendingChanges();
        setRefreshing(false);
    }

    @Override
    public rx.Observable<BaseResponse<FilterGroup>> loadFilterData() {
        rx.Observable<BaseResponse<FilterGroup>> call;
        // Cached tabs are returned at once, with no network call or dialog.
        if (homeTabs != null) {
            call = rx.Observable.just(buildTabResponse(homeTabs));
        } else {
            // The dialog opens now but is closed only in doOnNext or doOnError, so the caller must
            // subscribe to the returned Observable.
            ProgressDlgHelper.openDialog(getActivity());
                call = homeApi.listHomeTabs("0211", userSession.getUnitId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new rx.functions.Func1<BaseResponse<List<HomeTab>>, BaseResponse<FilterGroup>>() {
                            @Override
                            public BaseResponse<FilterGroup> call(BaseResponse<List<HomeTab>> response) {
                                BaseResponse<FilterGroup> tabResponse = buildTabResponse(response.getData());
                                // Code and desc are copied from the server response so isSuccess
                                // reflects the server's answer.
                                tabResponse.setCode(response.getCode());
                                tabResponse.setDesc(response.getDesc());
                                // Only a successful response is cached, with the "all" tab
                                // inserted at index 0 under basicId "0211", so later calls skip
                                // the network and positions from onFilterSelected match homeTabs.
                                if (tabResponse.isSuccess()) {
                                    List<HomeTab> tabs = response.getData();
                                    HomeTab homeTab = new HomeTab();
                                    homeTab.setBasicId("0211");
                                    homeTab.setBasicName(App.getContext().getString(R.string.shop_btn_selection_all));
                                    tabs.add(0,homeTab);
                                    homeTabs = tabs;
                                }
                                return tabResponse;
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new rx.functions.Action1<BaseResponse<FilterGroup>>() {
                            @Override
                            public void call(BaseResponse<FilterGroup> data) {
                                ProgressDlgHelper.closeDialog();
                            }
                        })
                        .doOnError(new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable err) {
                                ProgressDlgHelper.closeDialog();
                            }
                        });
        }
        return call;
    }

    private BaseResponse<FilterGroup> buildTabResponse(List<HomeTab> data) {
        // Marks the current selectedTab in the FilterGroup passed to ApiUtil.formatResponse.
        return ApiUtil.formatResponse(new FilterGroup(data, selectedTab));
    }

    @Override
    public void onFilterSelected(int group, int position) {
        // position indexes homeTabs and is read by loadData; group is not used.
        selectedTab = position;
        adList.clear();
        mLmvContainer.notifyDataSetChanged();
        mLmvContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeAdapter is null until setupContent runs, so each lifecycle forward checks it first.
        if (homeAdapter != null) {
            homeAdapter.attachSections();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeAdapter != null) {
            homeAdapter.detachSections();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeAdapter != null) {
            homeAdapter.releaseSections();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeAdapter != null) {
            homeAdapter.refreshSections();
        }
    }
}
