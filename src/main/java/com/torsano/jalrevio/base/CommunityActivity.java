/*
 * Base activity for community pages that adds navigation helpers and serves the page-statistics
 * provider interface. The page title used for statistics comes from getPageFlag when a subclass
 * returns a node, and otherwise from the activity title. The source page's node is read back from
 * the EXTRA_PARENT_FLAG extra of the launching intent.
 */
package com.torsano.jalrevio.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.common.tools.statistic.IMsgProvider;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.statistics.collect.StatisticCollector;

import java.io.Serializable;

/**
 * 社区页面的公共父类，带公共头部，并向页面统计提供本页与来源页的节点
 */
public abstract class CommunityActivity extends ActionBarActivity implements IMsgProvider {

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /** Registers a receiver for the app's own broadcasts: not exported from Android 13, where newer systems require a flag. */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 跳转登录页
     */
    protected void toLogin() {
        startActivity(new Intent(this, LogonActivity.class));
    }

    /**
     * 打开本页时传入的来源页节点（EXTRA_PARENT_FLAG），没有时为 null
     */
    protected StatisticCollector.PageNode getParentPageNode() {
        Serializable parent = getIntent().getSerializableExtra(EXTRA_PARENT_FLAG);
        // An extra of another Serializable type, or a missing extra, yields null instead of a
        // ClassCastException.
        return parent instanceof StatisticCollector.PageNode ? (StatisticCollector.PageNode) parent : null;
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        // Returns null by default, which makes getPageTitle fall back to the activity title.
        return null;
    }

    @Override
    public String getPageTitle() {
        StatisticCollector.PageNode flag = getPageFlag();
        // String.valueOf turns a null title into the text "null" rather than returning null.
        return flag != null ? flag.getFlag() : String.valueOf(getTitle());
    }
}
