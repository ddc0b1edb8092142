/*
 * Base for tab pages that show an auto-scrolling banner header above a row of sticky tabs, each
 * tab backed by its own child fragment. Banners are fetched on start and on refresh through
 * HomeAdApi on an io thread, delivered on the main thread, and pushed into the header's
 * LifeHeaderHolder, which createHeaderView stores as the header view's tag. Tabs are held in
 * stickyTabs and bound to the view pager by applyTabs. applyTabs does nothing until both the view
 * and the tab list exist, so setTabs may be called early and the tabs are applied again on resume.
 * Subclasses supply the banner placeholder and the ad category.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.BaseTabStickyFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.main.adapter.BannerAdapter;
import com.torsano.jalrevio.models.StickyTab;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.ModuleAd;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public abstract class BaseLifeTabFragment extends BaseTabStickyFragment {

    HomeAdApi apiService;
    PrefsManager accountManager;

    /**
     * null means no successful response yet; an empty list is not null, so onStart does not fetch
     * it again.
     */
    List<ModuleAd> banners = null;
    /**
     * Set while a banner request is in flight, so onStart does not start a second one;
     * success-completion and error both clear it.
     */
    private boolean loading = false;
    private List<StickyTab> stickyTabs;
    /**
     * The adapter last installed on the pager; null forces applyTabs to build a new one.
     */
    private TabsAdapter tabsAdapter;

    public BaseLifeTabFragment() {
        // The app component fills apiService and accountManager here, before any lifecycle
        // callback runs.
        App.getAppComponent().inject(this);
    }

    @Override
    public void onHeaderViewReady() {
        super.onHeaderViewReady();
        // Banners may arrive before the header exists; applying them here as well means they show
        // whichever of the two happens last.
        updateHeader();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh fetches banners even when a request is already loading.
        loadBanners();
        reloadTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLoad();
    }

    /**
     * Runs on every resume: shows the tabs set so far.
     */
    public void onResumeLoad() {
        showTabs();
    }

    /**
     * The tab pages below the header, one per StickyTab; may be called before the view exists.
     */
    public void setTabs(List<StickyTab> tabs) {
        stickyTabs = tabs;
        applyTabs();
    }

    public void setStickyTabs(List<StickyTab> tabs) {
        setTabs(tabs);
    }

    public void showTabs() {
        applyTabs();
    }

    /**
     * Builds the tab pages again from the tabs set.
     */
    public void reloadTabs() {
        // Dropping the adapter makes applyTabs create a fresh one and link the TabLayout again,
        // instead of only notifying the old one.
        tabsAdapter = null;
        applyTabs();
    }

    public TabLayout getTabLayout() {
        View headerView = getHeaderView();
        return headerView != null ? (TabLayout) headerView.findViewById(R.id.tl_tabs) : null;
    }

    public View getTabView() {
        return getTabLayout();
    }

    private void applyTabs() {
        View view = getView();
        if (view == null || stickyTabs == null) {
            return;
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_sticky_pagers);
        // A new adapter is also made when the pager's adapter differs, for example after the view
        // is recreated and the new pager's getAdapter() returns null.
        if (tabsAdapter == null || viewPager.getAdapter() != tabsAdapter) {
            tabsAdapter = new TabsAdapter();
            viewPager.setAdapter(tabsAdapter);
            TabLayout tabLayout = getTabLayout();
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            // notifyDataSetChanged makes the pager ask getItemPosition about each existing page.
            tabsAdapter.notifyDataSetChanged();
        }
    }

    private class TabsAdapter extends FragmentStatePagerAdapter {

        TabsAdapter() {
            // The child fragment manager keeps the tab fragments nested in this fragment's
            // lifecycle.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab's fragment field must hold a Fragment, or this cast fails.
            return (Fragment) stickyTabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return stickyTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stickyTabs.get(position).title;
        }

        @Override
        public int getItemPosition(Object object) {
            // A page whose fragment is still among the tabs stays; pages of replaced tabs are
            // made again.
            for (int i = 0; i < stickyTabs.size(); i++) {
                if (stickyTabs.get(i).fragment == object) {
                    return i;
                }
            }
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.view_life_header, parent, false);
        // The banner height is screen width × 0.506666; on a 1080 px wide screen that is 547 px
        // after truncation.
        headerView.setTag(new LifeHeaderHolder(headerView, 0.506666f, getPlaceholderRes()));
        return headerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: on the first start banners is null and loading is false, so a request starts; a
        // later start after success skips it.
        if (!loading && banners == null) {
            loadBanners();
        }
    }

    private void loadBanners() {
        loading = true;
        // Results are observed on the main thread, so the callbacks can update the header views
        // directly.
        apiService.listModuleAds("02", accountManager.getUnitId(),
                getCategory(), 1, 5)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ModuleAd>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ModuleAd>> data) {
                        // If the response carries null data, banners stays null and the next
                        // onStart fetches again.
                        banners = data.getData();
                        updateHeader();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<ModuleAd>> data) {
                        loading = false;
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Clearing the flag on error lets a later onStart retry.
                        loading = false;
                    }
                });
    }

    static class LifeHeaderHolder {
        BannerAdapter bannerAdapter;
        @BindView(R.id.asvp_banner)
        AutoScrollViewPager mAsvpBanner;
        @BindView(R.id.cpi_banner)
        CirclePageIndicator mCpiBanner;

        /**
         * Banner height as a fraction of screen width.
         */
        private float heightRatio = 0.0f;
        private int placeholderRes;

        LifeHeaderHolder(View v, float ratio, @DrawableRes int placeholderRes) {
            ButterKnife.bind(this, v);
            heightRatio = ratio;
            this.placeholderRes = placeholderRes;
            setupBanner(v.getContext());
        }

        private void setupBanner(Context context) {
            bannerAdapter = new BannerAdapter<>(context);
            bannerAdapter.setPlaceholderRes(placeholderRes);
            bannerAdapter.setShowAdvert(true);
            mAsvpBanner.setAdapter(bannerAdapter);
            mAsvpBanner.setInterval(3500L);
            mCpiBanner.setViewPager(mAsvpBanner);
            refreshLayout(context);
        }

        /**
         * Resets the banner to an empty, non-scrolling state with the indicator GONE; it runs at
         * setup and whenever no banners are available.
         */
        public void refreshLayout(Context context) {
            int height = (int) (ScreenUtils.getScreenWidth(context) * heightRatio);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mAsvpBanner.setLayoutParams(layoutParams);
            mCpiBanner.setVisibility(View.GONE);
            bannerAdapter.clearItems();
            bannerAdapter.notifyDataSetChanged();
            mAsvpBanner.stopAutoScroll();
        }
    }

    public LifeHeaderHolder getHeaderHolder() {
        View headerView = getHeaderView();
        // The tag is the holder that createHeaderView attached; this is null before the header
        // view exists.
        return headerView != null ? (LifeHeaderHolder) headerView.getTag() : null;
    }

    private void updateHeader() {
        LifeHeaderHolder holder = getHeaderHolder();
        if (holder == null) {
            return;
        }
        // A null or empty list falls through to refreshLayout, which empties the banner.
        if (banners != null && !banners.isEmpty()) {
            holder.bannerAdapter.clearItems();
            holder.bannerAdapter.replaceItems(banners);
            holder.bannerAdapter.notifyDataSetChanged();
            holder.mAsvpBanner.startAutoScroll();

            // The indicator is VISIBLE only for two or more banners; INVISIBLE keeps its space,
            // unlike the GONE that refreshLayout sets.
            if (banners.size() > 1) {
                holder.mCpiBanner.setVisibility(View.VISIBLE);
            } else {
                holder.mCpiBanner.setVisibility(View.INVISIBLE);
            }

            holder.bannerAdapter.setOnBannerClickListener(new BannerAdapter.BannerClickListener() {
                @Override
                public void onItemClick(View itemView, int pos, Object obj) {
                    // pos indexes the banners field at click time; updateHeader replaces the
                    // adapter items with that same list, so the two stay aligned.
                    AdvertRouter.openAdvert(getActivity(), banners.get(pos));
                }
            });
        } else {
            holder.refreshLayout(getContext());
        }
    }

    /**
     * Drawable that the banner adapter uses as its placeholder.
     */
    protected abstract int getPlaceholderRes();

    /**
     * Category sent with the banner request.
     */
    protected abstract String getCategory();
}
