/*
 * Screen with the scan-result layout and the default action bar mode; it binds a TextView for the
 * result, but nothing in this class ever writes to that TextView.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class CarLockDeviceScanerResultActivity extends CommunityActivity {

    @BindView(R.id.tv_car_scaner_result)
    TextView mTvCarScanerResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_lock_scaner_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }
}
