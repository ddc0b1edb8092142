/*
 * Shows the activity_identity_scan layout inside a CommunityActivity; onCreate only calls the
 * superclass and adds nothing of its own.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class IdentityScanActivity extends CommunityActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
