/*
 * Builds a tabbed page with a collapsible banner header, a tab bar whose search icon opens a
 * filter popup, and a top bar that links to product search; the pager pages come from pageModules.
 * onStart compares the session's unit id with the last one seen. A change sets needsReload, which
 * makes refreshModules remove the old module fragments before handing the list to setModules, and
 * starts an ad load whose result feeds bindBanners. loadingAds keeps a second ad request from
 * starting, while filterDialog and lastDismissTime track whether the filter popup is open and when
 * it last closed. Permission ids pick a page through findFragmentByPermission; if the view is
 * detached, the choice waits in pendingPermissionId until onViewsReady.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.BaseStickyPagersFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.main.listener.FilterListener;
import com.torsano.jalrevio.component.main.adapter.BannerAdapter;
import com.torsano.jalrevio.component.main.model.FilterGroup;
import com.torsano.jalrevio.models.MainModule;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.ModuleAd;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边新版导航，tab_layout的
 */

public class NewLifeFragment extends BaseStickyPagersFragment {

    HomeAdApi apiService;
    PrefsManager userSession;

    /**
     * loadFilterData and findFragmentByPermission index this list by pager position, and
     * removeModuleFragments empties it.
     */
    private List<MainModule> pageModules = new ArrayList<>();

    FunctionConfigHelper functionConfigHelper = new FunctionConfigHelper();

    List<ModuleAd> bannerAds = null;
    HomeAdApi moduleService;

    /**
     * Unit id seen at the last onStart; it is null until the first start, so the first start
     * always counts as a change.
     */
    private String communityId;
    /**
     * Posts the delayed filter load and the delayed end of a pull refresh.
     */
    private Handler handler = new Handler();
    private int tabIndex;//Fragment落点，默认第一页
    /**
     * When true, the next refreshModules removes the current module fragments first. It starts
     * true, so the first build starts from an empty set.
     */
    private boolean needsReload = true;
    /**
     * Time in milliseconds when the filter popup last closed; used to ignore a search tap that
     * comes within 300 ms of it.
     */
    private long lastDismissTime = 0;
    /**
     * -1 means no page is waiting to be selected; selectPermission stores an id here while the
     * view is detached, and onViewsReady consumes it.
     */
    public short pendingPermissionId = -1;

    /**
     * Set when showFilterDialog builds a popup and cleared by that popup's dismiss listener; the
     * search icon treats non-null as "popup open".
     */
    private FilterDialog filterDialog = null;

    /**
     * True from the start of loadModuleAds until its completion or error callback, so callers skip
     * starting a second request.
     */
    private boolean loadingAds = false;

    public NewLifeFragment() {
        // Injection runs in the constructor, so apiService, userSession and moduleService are set
        // before any lifecycle method reads them.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initPagers() {
        // Pages are set before the tabs are attached to the pager; if no ads have arrived yet,
        // bindBanners only calls refreshLayout on the header holder.
        refreshModules();
        setupTabLayout();
        bindBanners();
    }

    private void setupTabLayout() {
        // The tabs live in the header child, and setupWithViewPager makes them follow the pager's
        // pages and selection.
        final TabLayout tabLayout = (TabLayout) getHeaderChild().findViewById(R.id.tl_tabs);
        tabLayout.setupWithViewPager(getViewPager());
    }

    private void refreshModules() {
        // The flag is cleared before removing, so a later call with no new markForReload and no
        // unit change just re-applies the same list.
        if (needsReload) {
            needsReload = false;
            removeModuleFragments();
        }
        setModules(pageModules);
    }

    static class LifeToolHolder {
        @BindView(R.id.tv_life_search)
        TextView mTvLifeSearch;
        @BindView(R.id.rl_home_location)
        RelativeLayout mRlHomeLocation;
        @BindView(R.id.v_divider)
        View mVDivider;
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        final float scale = 0.506666F;
        final int resId = R.mipmap.banner_surround_shopping;
        final View view = inflater.inflate(R.layout.view_life_header, container, false);
        final BaseLifeTabFragment.LifeHeaderHolder holder = new BaseLifeTabFragment.LifeHeaderHolder(view, scale, resId);

        // bindBanners reads this holder back from the collapsing child's tag and casts it, so the
        // tag must stay set.
        view.setTag(holder);

        return view;
    }

    @Override
    public View createTabsView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.view_life_indicator, container, false);
        final View searchView = view.findViewById(R.id.iv_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no popup open, a tap opens one unless the popup closed under 300 ms ago.
                // For example, a popup closed at t=1000 and a tap at t=1200 gives 200 < 300, so
                // the tap is dropped; a tap at t=1400 proceeds.
                if (filterDialog == null) {
                    if (System.currentTimeMillis() - lastDismissTime < 300) {
                        return;
                    }
                    // The header collapses at once without animation, and the filter data is
                    // fetched 50 ms later on the handler.
                    getHeaderLayout().setExpanded(false, false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFilterData();
                        }
                    }, 50);
                } else {
                    // With a popup already open, the same icon closes it.
                    dismissFilterDialog();
                }
            }
        });
        return view;
    }

    private void loadFilterData() {
        // There is nothing to filter when there are no pages.
        if (pageModules == null || pageModules.size() == 0) {
            return;
        }
        // The current pager page indexes pageModules, so the pages must follow the order of pageModules.
        final int groupIndex = getViewPager().getCurrentItem();
        final BaseFragment f = pageModules.get(groupIndex).getFragment();
        // Only page fragments that implement FilterListener supply filter data; on any other page
        // the tap does nothing.
        if (f instanceof FilterListener) {
            final FilterListener listener = (FilterListener) f;

            listener.loadFilterData().subscribe(new ResponseSubscriber(this) {
                        @Override
                        public void onSuccessedCall(Object groupData) {
                            // The cast is unchecked, so the emitted payload must be a BaseResponse
                            // holding a FilterGroup.
                            final BaseResponse<FilterGroup> response = (BaseResponse<FilterGroup>) groupData;
                            onFilterLoaded(response);
                        }

                        public void onFilterLoaded(final BaseResponse<FilterGroup> response) {
                            showFilterDialog(response.getData(), listener);
                        }
                    },
                    new ThrowableAction(this));
        }
    }

    private void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    private void showFilterDialog(final FilterGroup group, final FilterListener listener) {
        // A negative groupIndex marks a flat list shown with showSingleList. Otherwise the items
        // are shown as groups, with the current group and item preselected.
        final boolean singleMode = group.groupIndex < 0;
        filterDialog = FilterDialog.create(getActivity())
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //选择的不是原样
                        if (group.groupIndex != filterDialog.getSelectedIndex() || position != group.selectedIndex) {
                            listener.onFilterSelected(filterDialog.getSelectedIndex(), position);
                        }
                        dismissFilterDialog();
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Recording the close time lets the search icon drop an immediate repeat
                        // tap; clearing filterDialog marks the popup closed for the icon and for
                        // hideFilterDialogIfShown.
                        lastDismissTime = System.currentTimeMillis();
                        filterDialog = null;
                    }
                });

        if (singleMode) {
            // The popup is anchored to the header child in both modes.
            filterDialog.showSingleList(getHeaderChild(), group.items, group.selectedIndex);
        } else {
            filterDialog.showGroupList(getHeaderChild(), (List<? extends FilterDialog.FilterGroupItem>) group.items, group.groupIndex, group.selectedIndex);
        }
    }

    @Override
    protected View createTopView(LayoutInflater inflater, ViewGroup container) {
        final View topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_lift_main_top, container, false);
        topView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityClearTop(SearchProductActivity.class);
            }
        });
        // When ScreenUtils reports that it is needed, the top bar is pushed down by the status bar
        // height.
        if (ScreenUtils.needsStatusBarPadding())
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        return topView;
    }

    @Override
    public void refreshData() {
        // An ad reload starts only if none is running. The refresh indicator ends after a fixed
        // 2000 ms, whether or not the ads have arrived.
        if (!loadingAds)
            loadModuleAds();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completeRefresh();
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A different unit id, or the first start, flags a page rebuild and an ad reload. If
        // getUnitId returns null, communityId stays null and every start takes this branch.
        String unitId = userSession.getUnitId();
        if (communityId == null || !communityId.equals(unitId)) {
            communityId = unitId;
            needsReload = true;
            if (!loadingAds) {
                loadModuleAds();
            }
        }
        // This also applies a reload flagged by markForReload while the fragment was not resumed.
        if (needsReload) {
            refreshModules();
        }
        // Later starts retry the ad load for as long as no ads have been received, for example
        // after a failed request.
        if (!loadingAds && bannerAds == null) {
            loadModuleAds();
        }
    }

    @Override
    public void onViewsReady() {
        // Applies a page choice made by selectPermission while the view was detached, then clears
        // it.
        if (pendingPermissionId >= 0) {
            findFragmentByPermission(pendingPermissionId);
            pendingPermissionId = -1;
        }
    }

    private void loadModuleAds() {
        // The flag is set before subscribing, so any call made during the request sees it; the
        // callbacks below reset it.
        loadingAds = true;
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // callbacks below update fields and views on the main thread.
        moduleService.listModuleAds(
                "02",
                userSession.getUnitId(),
                "034",
                1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                               @Override
                               public void onCompletedCall(Object response) {
                                   onModulesCompleted((BaseResponse<List<ModuleAd>>) response);
                               }

                               @Override
                               public void onSuccessedCall(Object response) {
                                   onModulesLoaded((BaseResponse<List<ModuleAd>>) response);
                               }

                               public void onModulesLoaded(final BaseResponse<List<ModuleAd>> response) {
                                   // A successful response replaces the cached ads and rebinds the
                                   // header at once.
                                   bannerAds = response.getData();
                                   bindBanners();
                               }

                               public void onModulesCompleted(final BaseResponse<List<ModuleAd>> response) {
                                   loadingAds = false;
                               }

                           },
                        new ThrowableAction(this) {
                            @Override
                            public void onError(final Throwable throwable) {
                                // After the base error handling, the flag is cleared so a later
                                // start or refresh can try again; bannerAds keeps its previous
                                // value.
                                super.onError(throwable);
                                loadingAds = false;
                            }
                        });
    }

    private void bindBanners() {
        final BaseLifeTabFragment.LifeHeaderHolder holder = (BaseLifeTabFragment.LifeHeaderHolder) getCollapsingChild().getTag();

        // With no ads, the header falls back to the holder's refreshLayout.
        if (bannerAds == null || bannerAds.isEmpty()) {
            holder.refreshLayout(getContext());
        } else {
            holder.bannerAdapter.clearItems();
            holder.bannerAdapter.replaceItems(bannerAds);
            holder.bannerAdapter.notifyDataSetChanged();
            holder.mAsvpBanner.startAutoScroll();
            // The page indicator is shown only for two or more banners; with one banner it is
            // INVISIBLE, which keeps its space in the layout.
            if (bannerAds.size() > 1) {
                holder.mCpiBanner.setVisibility(View.VISIBLE);
            } else {
                holder.mCpiBanner.setVisibility(View.INVISIBLE);
            }
            holder.bannerAdapter.setOnBannerClickListener(new BannerAdapter.BannerClickListener() {
                @Override
                public void onItemClick(View view, int position, Object item) {
                    // The ad is looked up in bannerAds at click time, so the newest ad list
                    // decides what a position opens.
                    AdvertRouter.openAdvert(getActivity(), bannerAds.get(position));
                }
            });
        }
    }

    /**
     * 通过权限跳转
     */
    public BaseFragment findFragmentByPermission(short permission) {
        // Returns null when there are no pages.
        if (pageModules == null || pageModules.size() == 0) {
            return null;
        }

        // The first module with a matching id wins. Its index becomes tabIndex, and the pager
        // moves there 50 ms later without smooth scrolling; the move is skipped if the pager is
        // gone by then.
        for (int i = 0; i < pageModules.size(); i++) {
            if (pageModules.get(i).getPermissionId() == permission) {
                tabIndex = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getViewPager() != null) {
                            getViewPager().setCurrentItem(tabIndex, false);
                        }
                    }
                }, 50);
                break;
            }
        }

        // Without a match, tabIndex keeps its previous value, clamped to the last page: with 3
        // pages and tabIndex 5, the fragment at index 2 is returned. The fragment is returned at
        // once, before the posted page switch runs.
        return pageModules.get(Math.min(tabIndex, pageModules.size() - 1)).getFragment();
    }

    /**
     * Returns true when a popup was open and has now been asked to close, so the caller can treat
     * the event as handled.
     */
    public boolean hideFilterDialogIfShown() {
        final boolean hideFilterDialog;
        if (filterDialog != null) {
            dismissFilterDialog();
            hideFilterDialog = true;
        } else {
            hideFilterDialog = false;
        }
        return hideFilterDialog;
    }


    private void removeModuleFragments() {
        // All module fragments are removed in one transaction. commit schedules the transaction
        // rather than running it immediately, while the list is cleared right away.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (final MainModule module : pageModules) {
            transaction.remove(module.getFragment());
        }
        transaction.commit();
        pageModules.clear();
    }


    public void selectPermission(short permission) {
        // While the view is attached the page switches now; otherwise the id waits for
        // onViewsReady.
        if (!isViewDetached()) {
            findFragmentByPermission(permission);
        } else {
            pendingPermissionId = permission;
        }
    }

    public void markForReload() {
        // The rebuild runs now only when the fragment is resumed; otherwise onStart performs it.
        needsReload = true;
        if (isFragmentResumed())
            refreshModules();
    }

}
