/*
 * Shows the DeviceInfo passed in the "deviceData" extra as a two-column grid of cells with 15dp
 * spacing; the cells come from DeviceAdapter.
 */
package com.torsano.jalrevio.component.main.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.main.adapter.DeviceAdapter;
import com.torsano.jalrevio.models.DeviceInfo;

public class DeviceDetailActivity extends CommunityActivity {

    @BindView(R.id.rv_device_detail)
    RecyclerView mRvList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("deviceData");
        // The extra is optional, so without it the screen closes at once and nothing is set up.
        if (null == deviceInfo) {
            finish();
        } else {
            setupRecycler(deviceInfo);
        }
    }

    private void setupRecycler(DeviceInfo info) {
        GridLayoutManager manager = new GridLayoutManager(this,2);
        mRvList.setLayoutManager(manager);
        // Spacing is given in dp and converted to pixels for the current screen.
        mRvList.addItemDecoration(new DeviceAdapter.SpaceItemDecoration(ScreenUtils.dpToPx(this,15)));
        DeviceAdapter adapter = new DeviceAdapter(this,info);
        mRvList.setAdapter(adapter);
    }
}
