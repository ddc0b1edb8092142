/*
 * Supplies each tab's fragment and title to a state-saving fragment pager, reading the caller's
 * tabs list on every call. getItemPosition answers POSITION_NONE, so after notifyDataSetChanged
 * the pager recreates its fragments and changes to the list appear.
 */
package com.torsano.commerce.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.torsano.commerce.models.TabBaseMoudle;

import java.util.List;

/**
 * Tab的页面数据
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    List<TabBaseMoudle> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabBaseMoudle> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it creates a page, and it returns whatever fragment the tab
        // model holds at that moment.
        return tabs.get(position).getBaseFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
