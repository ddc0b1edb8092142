/*
 * Shows a two-tab news screen for a logged-in user: a notice list tab and a hot news tab,
 * installed through the tab base class. A user who is not logged in is sent to login, and this
 * screen closes before any tab is built. Other code can set the static needsRefresh flag. The next
 * onStart then clears it, jumps back to the notice tab and reloads that list, so each request
 * causes one reload.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment;
import com.torsano.jalrevio.component.family.fragment.HotNewsFragment;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;

public class CommunityHeadLineActivity extends TabBaseActivity{

    CommunityNoticeFragment noticeFragment;
    HotNewsFragment hotNewsFragment;
    /**
     * Static so it can be set without a reference to this screen; onStart reads it and clears it.
     */
    public static boolean needsRefresh = false;

    /**
     * Both fragments exist from construction onward, before onCreate installs them as tabs.
     */
    public CommunityHeadLineActivity() {
        noticeFragment = new CommunityNoticeFragment();
        hotNewsFragment = new HotNewsFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!settings.isLogined()){
            toLogin();
            finish();
            return;
        }
        ArrayList<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(getString(R.string.family_news_list), noticeFragment));
        tabs.add(new TabItem(getString(R.string.family_hot_news), hotNewsFragment));
        setTabs(tabs);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(needsRefresh){
            needsRefresh = false;
            // Page 0 is the notice tab, because it was added first in onCreate.
            setCurrentPage(0, false);
            noticeFragment.refresh();
        }
    }

    @Override
    public StatisticCollector.PageNode getPageFlag(){
        return Flag.LABEL_UNIT_NEWS;
    }

}
