/*
 * Shows a news item's detail and comments by putting a CommentFragment into the news container.
 * The fragment gets the "data" extra parsed as an int and the "noticeType" extra. The back icon
 * and the back key both set RESULT_OK and finish; when "isToList" is set, they first open
 * CommunityHeadLineActivity. getPageTitle builds a statistics label from the parent flag, the page
 * flag and the raw data string.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.statistics.collect.StatisticCollector.PageNode;

/**
 * 新闻详情
 */
public class NewsInfoActivity extends CommunityActivity {
    private boolean toList = false;
    private String dataId;
    private String noticeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // "data" must be a decimal integer string; Integer.parseInt below throws
        // NumberFormatException for anything else, including null.
        dataId = getNewsData();
        toList = getIntent().getBooleanExtra("isToList", false);
        noticeType = getIntent().getStringExtra("noticeType");
        // Set unconditionally, so tapping the back icon always reports RESULT_OK to the caller.
        getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With toList, the list screen is opened before the result is set and the activity
                // is finished.
                if(toList) {
                    openActivity(CommunityHeadLineActivity.class);
                    finish();
                }
                setResult(RESULT_OK);
                finish();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //传入数据ＩＤ
        Fragment fragment = CommentFragment.newInstance(5,
                Integer.parseInt(dataId),noticeType);
        fragmentTransaction.replace(R.id.fl_news_container, fragment);
        fragmentTransaction.commit();
    }

    public String getNewsData() {
        return getIntent().getStringExtra("data");
    }

    @Override
    public PageNode getPageFlag() {
        return Flag.LABEL_PROPERTY_NEWS;
    }

    @Override
    public String getPageTitle() {
        StringBuffer buffer = new StringBuffer();
        PageNode parent = getParentPageNode();
        if(parent != null){
            buffer.append(parent.getFlag()).append("_");
        }
        buffer.append(getPageFlag().getFlag())
                .append("_").append(getNewsData());
        return buffer.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key the activity finishes here, and the event is still handed to super
            // afterwards.
            if(toList) {
                openActivity(CommunityHeadLineActivity.class);
                finish();
            }
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
