/*
 * Shows whether a feedback was sent. One boolean extra picks both the icon and the message. A link
 * opens the user's feedback list and then closes this page.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * Result page after a typed feedback was sent ("isSuccess"); links to the user's feedback list.
 */
public class FeedbackResultActivity extends CommunityActivity {

    // set by FeedbackResultActivityInjector
    PrefsManager prefsManager;
    CommonProblemApi commonProblemApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // Defaults to false, so a caller that omits the extra gets the failure icon and text.
        boolean success = getIntent().getBooleanExtra("isSuccess", false);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.me_feedback_result);
        ((ImageView) findViewById(R.id.iv_feedback_result)).setImageResource(
                success ? R.mipmap.ic_feedback_success : R.mipmap.ic_feedback_failed);
        ((TextView) findViewById(R.id.tv_feedback_result)).setText(
                success ? R.string.me_feedback_result_success : R.string.me_feedback_result_failed);
        findViewById(R.id.tv_feedback_result_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes this page, so pressing back from the list does not return to the
                // result.
                startActivityClearTop(MyNewFeedBackActivity.class);
                finish();
            }
        });
    }
}
