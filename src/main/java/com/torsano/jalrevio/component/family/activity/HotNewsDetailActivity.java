/*
 * Shows one headline's detail by putting a NewsDetailFragment, built from the intent's
 * "headlineId" extra, into the news container. When the intent sets "isToList", both the back icon
 * and the back key open CommunityHeadLineActivity and finish this screen. getPageTitle builds a
 * statistics label from the parent page flag, this page's flag and the headline id.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.NewsDetailFragment;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector.PageNode;

import javax.inject.Inject;

/**
 * 最热新闻详情
 */
public class HotNewsDetailActivity extends CommunityActivity{
    private boolean toList = false;
    private int headlineId;
    @Inject
    PrefsManager userInfo;
    @Inject
    HeadLineApi newsApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, so it must run before userInfo or newsApi is read.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // The launching intent must carry extras; if the "headlineId" key is absent, Bundle.getInt
        // yields 0.
        headlineId = getHeadlineId();
        toList = getIntent().getBooleanExtra("isToList", false);
        if(toList) {
            // The back icon is replaced only when toList is set; otherwise the base class keeps
            // its own back handling.
            getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(CommunityHeadLineActivity.class);
                    finish();
                }
            });
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //传入头条ＩＤ
        Fragment fragment = NewsDetailFragment.newInstance(6, headlineId);
        fragmentTransaction.replace(R.id.fl_news_container, fragment);
        // replace removes any fragment already in fl_news_container before adding this one.
        fragmentTransaction.commit();
    }

    public int getHeadlineId() {
        return getIntent().getExtras().getInt("headlineId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    public PageNode getPageFlag() {
        return Flag.LABEL_HOT_NEWS;
    }

    @Override
    public String getPageTitle() {
        // With parent flag "P", page flag "H" and id 42 the title is "P_H_42"; with no parent page
        // it is "H_42".
        StringBuffer buffer = new StringBuffer();
        PageNode parent = getParentPageNode();
        if(parent != null){
            buffer.append(parent.getFlag()).append("_");
        }
        buffer.append(getPageFlag().getFlag())
                .append("_").append(String.valueOf(getHeadlineId()));
        return buffer.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // With toList the list screen is opened and this one finished, and the key event is
            // still passed on to super.
            if(toList) {
                openActivity(CommunityHeadLineActivity.class);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
