/*
 * Builds a page with a collapsing header above a ViewPager of module pages, wrapped in a
 * pull-to-refresh frame. onViewCreated runs initViews and then onViewsReady. initViews asks
 * subclass hooks for top, header, tabs and collapsing views and adds the non-null ones. It then
 * builds the pager adapter over the modules list, installs the refresh handler and calls
 * initPagers. setModules replaces the module list and rebuilds the tabs. A pull starts only when
 * the app bar sits at y 0 and the current page allows it. It refreshes this fragment's data and
 * the current page, and completeRefresh ends it.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.DefaultPtrlFrameLayout;
import com.torsano.cwidget.helper.loading.LoadingViewHelper;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.PtrHandler;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.adapter.LifePagerAdapter;
import com.torsano.jalrevio.models.MainModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬停Header的页
 */
public abstract class BaseStickyPagersFragment extends BaseFragment {

    @BindView(R.id.abl_header_container)
    AppBarLayout mAblHeaderContainer;
    @BindView(R.id.vp_pagers)
    ViewPager mVpPagers;
    @BindView(R.id.cl_scroll_container)
    CoordinatorLayout mClScrollContainer;
    @BindView(R.id.dpfl_contiainer)
    DefaultPtrlFrameLayout mDpflContiainer;
    @BindView(R.id.ll_home_container)
    LinearLayout mLlHomeContainer;
    @BindView(R.id.ctl_collapsing_container)
    CollapsingToolbarLayout mCtlCollapsingContainer;
    /**
     * The same list object is passed to LifePagerAdapter; setModules changes it in place, and the
     * refresh handler indexes it by the pager's current item.
     */
    private List<MainModule> modules = new ArrayList<>();
    private LifePagerAdapter pagerAdapter = null;

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View topView = createTopView(inflater, mLlHomeContainer);
        View headerView = createHeaderView(inflater, mAblHeaderContainer);
        View tabsView = createTabsView(inflater, mAblHeaderContainer);
        View collapsingView = createCollapsingView(inflater, mCtlCollapsingContainer);

        mClScrollContainer.setStatusBarBackground(null);

        // A colour value of 0 is fully transparent, so the expanded title and the status bar scrim
        // draw nothing visible.
        mCtlCollapsingContainer.setExpandedTitleColor(0);
        mCtlCollapsingContainer.setStatusBarScrimColor(0);

        if (topView != null) {
            // Index 0 puts the top view before any children the container's layout already has.
            mLlHomeContainer.addView(topView, 0);
        }

        if (headerView != null) {
            mCtlCollapsingContainer.addView(headerView);
        }

        if (tabsView != null) {
            mAblHeaderContainer.addView(tabsView);
        }

        if (collapsingView != null) {
            mCtlCollapsingContainer.addView(collapsingView);
        }

        // 初始化ViewPager
        pagerAdapter = new LifePagerAdapter(getActivity(), getChildFragmentManager(), modules);
        mVpPagers.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        mVpPagers.setOffscreenPageLimit(1);

        // 初始化下拉加载框架
        setupRefresh();

        initPagers();
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        mAblHeaderContainer.setFitsSystemWindows(fitsSystemWindows);
        mClScrollContainer.setFitsSystemWindows(fitsSystemWindows);
        View view = getHeaderChild();
        if (view != null) {
            view.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    protected AppBarLayout getHeaderLayout() {
        return mAblHeaderContainer;
    }

    protected View createCollapsingView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected View createTopView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected ViewPager getViewPager() {
        return mVpPagers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_sticky_pagers;
    }

    /**
     * The default tabs view is inflated hidden (GONE); setupTabs can still fill its tl_tabs
     * TabLayout.
     */
    public View createTabsView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.view_default_tabs, container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tl_tabs);
        rootView.setVisibility(View.GONE);

        return rootView;
    }

    public View getCollapsingChild() {
        return mCtlCollapsingContainer != null ? mCtlCollapsingContainer.getChildAt(0) : null;
    }

    /**
     * Returns the app bar's second child, or null when it has fewer than two; setModules and
     * setFitsSystemWindows treat it as the tabs view.
     */
    public View getHeaderChild() {
        return mAblHeaderContainer != null ? mAblHeaderContainer.getChildAt(1) : null;
    }

    /**
     * 设置头部内容
     */
    public abstract View createHeaderView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化Pager的代码
     */
    protected abstract void initPagers();

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * 设置新的内容数据
     */
    protected void setModules(List<MainModule> newModules){
        // Must run after initViews, since pagerAdapter stays null until then.
        modules.clear();
        modules.addAll(newModules);
        pagerAdapter.notifyDataSetChanged();
        setupTabs(mVpPagers, getHeaderChild(), newModules);
    }

    /**
     * 刷新每一页的数据内容
     */
    public void refreshPagers() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新TAB
     */
    protected void setupTabs(final ViewPager viewPager, View tabsView,
                             List<MainModule> currModules) {
        // Re-creates the tabs from the pager adapter, then gives each tab view the click listener
        // of the module at the same index, so currModules needs an entry for every tab view;
        // nothing happens when tabsView is null or has no tl_tabs TabLayout.
        if (tabsView == null) {
            return;
        }

        final TabLayout mTabLayout = (TabLayout) tabsView.findViewById(R.id.tl_tabs);
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mVpPagers);
        } else {
            return;
        }

        // The TabLayout's first child holds one view per tab, in tab order.
        ViewGroup slidingTabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            MainModule item = currModules.get(i);
            View.OnClickListener listener = item.getListener();
            if (listener != null) {
                View child = slidingTabStrip.getChildAt(i);
                child.setOnClickListener(listener);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onViewsReady();
    }

    /**
     * 视图初始化完毕
     */
    public void onViewsReady() {
    }

    private void setupRefresh() {

        mDpflContiainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is refused unless the app bar is at y 0, and also when the current item
                // has no module, such as position 3 with only 3 modules.
                if (mAblHeaderContainer.getY() != 0) return false;

                int position = mVpPagers.getCurrentItem();
                if (position >= modules.size()) return false;

                MainModule module = modules.get(position);
                BaseFragment fragment = module.getFragment();

                View target = null;
                // Pages without StickyPagerPage leave target null, which allows the pull.
                if (fragment instanceof StickyPagerPage) {
                    LoadingViewHelper helper = ((StickyPagerPage) fragment).getRecyclerHelper();
                    // The page's helper can veto the pull; when it has no target view, its child
                    // helper, if any, gets the same veto and supplies the target that
                    // PtrDefaultHandler then checks.
                    if (!helper.canRefresh()) return false;

                    target = helper.getTargetView();
                    if (target == null) {
                        LoadingViewHelper childHelper = helper.getChildHelper();

                        if (childHelper != null) {
                            if (!childHelper.canRefresh()) return false;

                            target = childHelper.getTargetView();
                        }
                    }

                }

                return target == null || PtrDefaultHandler.checkContentCanBePulledDown(frame, target, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshes the parent's data, then reloads the current page when its fragment
                // implements StickyPagerPage.
                refreshData();
                // 刷新后发起对应页的数据刷新
                int currPagerIndex = mVpPagers.getCurrentItem();
                // Same bounds check as in checkCanDoRefresh, so a pager position past the end of
                // the module list reloads no page.
                if (currPagerIndex < modules.size()) {
                    BaseFragment pageFragment = modules.get(currPagerIndex).getFragment();
                    if (pageFragment instanceof StickyPagerPage) {
                        ((StickyPagerPage) pageFragment).loadMoreData();
                    }
                }
            }

        });

    }

    /**
     * 完成刷新
     */
    protected void completeRefresh() {
        // mDpflContiainer is null after unbind, so this does nothing once the view is gone.
        if (mDpflContiainer != null) mDpflContiainer.refreshComplete();
    }
}
