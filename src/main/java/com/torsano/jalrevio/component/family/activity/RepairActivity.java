/*
 * Hosts the repair screen as two tabs, a list of the user's repairs and a form to apply for one.
 * Logged-out users are sent to login and the activity closes before any tab is built. Other code
 * can set the static needRefresh flag; the next onStart then switches to the list tab and
 * refreshes it.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment;
import com.torsano.jalrevio.component.family.fragment.RepairListFragment;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;

public class RepairActivity extends TabBaseActivity {

    RepairListFragment listFragment = new RepairListFragment();
    RepairApplyFragment applyFragment = new RepairApplyFragment();

    /**
     * Static, so it is shared by all instances; onStart clears it, so each request causes one
     * refresh.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!settings.isLogined()) {
            toLogin();
            finish();
            // Returning here keeps the tabs from being built for a closing activity.
            return;
        }

        // Set before setTabs so the screen opens on the repair list tab.
        pageIndex = 0;
        ArrayList<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(getString(R.string.family_my_repair), listFragment));
        tabItems.add(new TabItem(getString(R.string.family_repair_want), applyFragment, R.string.family_not_repair));

        setTabs(tabItems);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needRefresh) {
            // Cleared before refreshing so a later onStart does not refresh again.
            needRefresh = false;
            // 刷新列表
            setCurrentPage(0, false);
            listFragment.refresh();
        }
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_REPAIR;
    }
}
