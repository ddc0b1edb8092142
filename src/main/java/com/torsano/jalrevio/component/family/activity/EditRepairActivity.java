/*
 * Hosts a RepairApplyFragment in the edit-repair container. onCreate injects dependencies, sets
 * the default bar mode and then reads the "edit_id" and "edit_status" extras from the launching
 * intent. The id goes to the fragment as its "id" argument. The status stays on the activity and
 * can be read by other code through getEditStatus.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment;

/**
 * 报修编辑界面
 */

public class EditRepairActivity extends CommunityActivity {
    @BindView(R.id.container_edit_repair)
    FrameLayout containerEditRepair;

    /**
     * Holds -1 when the launching intent has no "edit_status" extra. It is set in
     * showRepairFragment, before the fragment transaction is committed.
     */
    private int editStatus;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_repair;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        showRepairFragment();

    }
    private void showRepairFragment() {
        Intent intent =getIntent();
        // A missing "edit_id" gives -1, and that value is passed to the fragment unchanged.
        int id =intent.getIntExtra("edit_id",-1);
        editStatus = intent.getIntExtra("edit_status",-1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //创建RepairApplyFragment实例
        RepairApplyFragment contentFragment = new RepairApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        contentFragment.setArguments(bundle);
        // replace removes any fragment already in the container, so each onCreate, including one
        // after recreation, shows a new instance built from the current intent.
        transaction.replace(R.id.container_edit_repair, contentFragment);
        transaction.commit();
    }
    public int getEditStatus(){

        return editStatus;
    }
}
