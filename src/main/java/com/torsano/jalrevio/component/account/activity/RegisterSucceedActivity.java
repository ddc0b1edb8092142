/*
 * Shows the post-registration layout with no action bar. The negative button closes the screen.
 */
package com.torsano.jalrevio.component.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class RegisterSucceedActivity extends CommunityActivity {

    @BindView(R.id.btn_negetive_registerSucceed)
    Button mBtnNegetive;
    @BindView(R.id.btn_positive_registerSucceed)
    Button mBtnPositive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.NONE);
        App.getAppComponent().inject(this);
        // Pressing the negative button only finishes this activity.
        mBtnNegetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_succeed;
    }
}
