/*
 * Base screen that shows a row of tab headers over a ViewPager, with each header tied to one
 * fragment. Subclasses call setTabs after onCreate, and it builds the headers, installs the pager
 * adapter and selects tab 0. Header taps and page swipes both go through checkTabAccess. That
 * method either selects the tab or, for a tab that needs an owned house, returns the pager to the
 * current tab. selectTabPosition restyles the headers and, on entering index 2, may show a
 * light-screen settings dialog driven by PrefsManager flags.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.main.fragment.LightScreenSettingDialog;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabBaseActivity extends CommunityActivity {
    @BindView(R.id.ll_tab_container)
    LinearLayout mLlTabContainer;
    @BindView(R.id.vp_tab_content)
    ViewPager mVpPagers;
    /**
     * Null until setTabs runs; the pager adapter and getCurrentFragment read it directly.
     */
    List<TabItem> tabs = null;
    /**
     * Kept in tab order, so index i matches tabs.get(i) and pager page i.
     */
    List<TabViewHolder> tabHolders = new ArrayList<>();
    private TabBaseActivity.TabViewHolder headHolder;
    private TabPagerAdapter pagerAdapter;
    /**
     * -1 means nothing is selected yet, which makes the first selectTabPosition skip restyling an
     * old header.
     */
    private int selectedTab = -1;
    public int pageIndex = 0;

    /**
     * One shared params object with weight 1, giving every header an equal share of the row's
     * width.
     */
    private final LinearLayout.LayoutParams tabLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1f);

    @Inject
    HouseStore config;
    @Inject
    PrefsManager settings;

    /**
     * Set once the dialog has been considered for the current visit to tab 2 and cleared on moving
     * to another tab, so the dialog is offered at most once per visit.
     */
    private boolean lightScreenDialogShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabbase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }

    /**
     * Must run once, after the views are bound; each call appends headers without clearing the
     * existing ones.
     */
    protected void setTabs(List<TabItem> tabItems) {
        this.tabs = tabItems;
        for(int i = 0; i < tabs.size(); ++i) {
            addTabHeader(i, tabs.get(i));
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mVpPagers.setAdapter(pagerAdapter);
        // Swipes reach the same access check as header taps, so a locked tab cannot be entered by
        // swiping either.
        mVpPagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final TabItem item = tabs.get(position);
                checkTabAccess(item, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
        // With selectedTab at -1 this always runs the full restyle, so the first header starts
        // underlined; an empty list makes tabHolders.get(0) throw.
        selectTabPosition(0);
    }

    /**
     * Tabs made with an authType count as locked unless OEHelper reports Const.HouseStatus.OWN for
     * that type.
     */
    protected void checkTabAccess(TabItem item, int index) {
        if (item.requiresAuth) {
            if (OEHelper.hasAuthHouse(this, item.authType) == Const.HouseStatus.OWN) {
                selectTabPosition(index);
            } else {
                // Returns the pager to the tab selected before, leaving the headers unchanged.
                mVpPagers.setCurrentItem(selectedTab, true);
            }
        } else {
            selectTabPosition(index);
        }
    }

    public void setCurrentPage(int pageIndex, boolean isRefresh) {
        mVpPagers.setCurrentItem(pageIndex, isRefresh);
    }

    /**
     * Returns null before setTabs, or when the pager index falls outside the list, rather than
     * throwing.
     */
    public Fragment getCurrentFragment() {
        if (tabs == null || mVpPagers.getCurrentItem() < 0 || mVpPagers.getCurrentItem() >= tabs.size())
            return null;
        return tabs.get(mVpPagers.getCurrentItem()).fragment;
    }

    protected static class TabItem {
        public String title;
        public Fragment fragment;
        boolean requiresAuth;
        private int authType;

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
            this.requiresAuth = false;
        }

        /**
         * Only this constructor marks a tab as requiring access; its authType is what
         * checkTabAccess passes to OEHelper.
         */
        public TabItem(String title, Fragment fragment, int authType) {
            this.title = title;
            this.fragment = fragment;
            this.requiresAuth = true;
            this.authType = authType;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    private void addTabHeader(final int index, final TabItem item) {
        // A divider goes before every header except the first, so 3 tabs give the row tab,
        // divider, tab, divider, tab.
        if (index > 0) {
            //add divider line
            addDivider();
        }

        View tabView = LayoutInflater.from(this).inflate(R.layout.view_tabbase_head, null);
        headHolder = new TabViewHolder(tabView);
        headHolder.mTitle.setText(item.title);
        tabHolders.add(headHolder);
        mLlTabContainer.addView(tabView, tabLayoutParams);

        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTabAccess(item, index);
            }
        });
    }

    private void addDivider() {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.div_line_height),
                ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.space10);
        params.setMargins(0, padding, 0, padding);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_gray_dark));
        divider.setLayoutParams(params);
        mLlTabContainer.addView(divider);
    }

    private void selectTabPosition(int index) {
        // Reselecting the current tab does nothing.
        if (index != selectedTab) {
            // Entering tab 2 offers the dialog once, and any other index rearms it for the next
            // entry.
            if(!lightScreenDialogShown && index == 2){
                lightScreenDialogShown=true;
                showLightScreenDialog();
            }else if(index!=2){
                lightScreenDialogShown=false;
            }

            // Only a real previous tab is set back to the secondary colour with a hidden
            // underline.
            if (selectedTab >= 0) {
                TabViewHolder oldTab = tabHolders.get(selectedTab);
                oldTab.mBottomLine.setVisibility(View.INVISIBLE);
                oldTab.mTitle.setTextColor(getResources().getColor(R.color.font_secondary));
            }
            TabViewHolder newTab = tabHolders.get(index);
            newTab.mBottomLine.setVisibility(View.VISIBLE);
            mVpPagers.setCurrentItem(index, true);
            newTab.mTitle.setTextColor(getResources().getColor(R.color.font_special));
            selectedTab = index;
        }
    }

    private void showLightScreenDialog(){
        // Either stored flag suppresses the dialog entirely.
        if(settings.isNeverShowAgain())return;
        if(settings.isAutoStart())return;
        Bundle bundle=new Bundle();
        // The tab-click flag is consumed here. The showing that finds it set passes
        // never_hint_again false, and later showings pass true.
        if(settings.isTabClick()) {
            settings.setTabClick(false);
            bundle.putInt("show_module", 3);
            bundle.putBoolean("never_hint_again", false);
        }else{
            bundle.putInt("show_module", 3);
            bundle.putBoolean("never_hint_again", true);
        }
        final LightScreenSettingDialog dialog=LightScreenSettingDialog.newInstance(bundle);
        dialog.show(getSupportFragmentManager(),"");
        dialog.setCallback(new rx.functions.Action2<Integer, Integer>() {
            @Override
            public void call(Integer module,Integer type) {
                // Only module 3 answers are handled. Type 4 stores never-show-again and closes,
                // type 0 just closes, and type 5 stores auto-start and leaves the dialog open.
                // Other values are ignored.
                if(module==3) {
                    if (type == 4) {
                        settings.setNeverShowAgain(true);
                        dialog.dismiss();
                    } else if (type == 0) {
                        dialog.dismiss();
                    }else if (type == 5){
                        settings.setAutoStart(true);
                    }
                }
            }
        });
    }

    static class TabViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.iv_msg_hint)
        ImageView mDot;
        @BindView(R.id.iv_line)
        ImageView mBottomLine;

        TabViewHolder(View tabView) {
            ButterKnife.bind(this, tabView);
        }
    }
}
