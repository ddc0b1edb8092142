/*
 * Shows one repair record as two tabs, its details and its progress, and adds a popup menu for
 * editing or returning it once the record's status is known. setRepairStatus stores the status and
 * installs the popup at most once. The popup's buttons route through onClick to EditRepairActivity
 * or ReturnActivity, both started for a result. A non-cancelled result from either sets
 * RepairActivity.needRefresh and closes this screen.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.jalrevio.component.family.fragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoActivity extends TabBaseActivity implements View.OnClickListener {
    ProgressFragment progressFragment = new ProgressFragment();
    /**
     * Last status passed to setRepairStatus; the value 3 blocks editing and suppresses the popup.
     */
    int editStatus;
    private int dataId;
    /**
     * Keeps the popup action from being added twice when setRepairStatus is called repeatedly.
     */
    private boolean popupShowing;
    CommentFragment infoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<TabItem> items = new ArrayList<>();
        // Record id from the "data" extra, defaulting to 0; it goes to the details fragment and to
        // both follow-up screens.
        dataId = getIntent().getIntExtra("data", 0);
        infoFragment = CommentFragment.newInstance(2 , dataId, -1);
        items.add(new TabItem(getString(R.string.family_repair_info), infoFragment));
        items.add(new TabItem(getString(R.string.family_repair_process), progressFragment));
        setTabs(items);
    }


    static class ViewHolder{
        @BindView(R.id.tv_pop_edit)TextView tvPopEdit;
        @BindView(R.id.tv_pop_return)TextView tvPopReturn;
        @BindView(R.id.llContent)LinearLayout llContent;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_edit:
                // The status may have become 3 after the popup was added, so the edit button
                // checks it again and shows a toast instead.
                if (editStatus == 3) {
                    showToastRes(R.string.can_not_edit);
                    break;
                }
                startEditRepair();
                break;
            case R.id.tv_pop_return:
                startReturn();
                break;
        }
        // Runs after either branch, and for any other clicked id, so the popup always closes.
        actionBar.dismissPopup();
    }


    public void setRepairStatus(int status) {
        editStatus = status;
        if (editStatus == 3 || popupShowing) return;
        popupShowing = true;
        View view = LayoutInflater.from(this).inflate(R.layout.view_repair_popup, null, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvPopEdit.setOnClickListener(this);
        holder.tvPopReturn.setOnClickListener(this);
        addPopupAction(R.mipmap.more_repair_popup, view);
    }

    private void startReturn() {
        Intent intent = new Intent(this, ReturnActivity.class);
        intent.putExtra("return_title", getResources().getString(R.string.return_repair));
        intent.putExtra("return_id", dataId);
        intent.putExtra("return_type", 4);
        startActivityForResult(intent, 1002);
    }

    private void startEditRepair() {
        Intent intent = new Intent(this, EditRepairActivity.class);
        intent.putExtra("edit_id", dataId);
        intent.putExtra("edit_status", editStatus);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED from edit (1001) or return (1002) flags
        // RepairActivity for refresh and closes this screen.
        if (resultCode == RESULT_CANCELED) return;
        // ReturnActivity reports success with setResult(1000), which is not RESULT_CANCELED, so a
        // completed return arrives here with request 1002 and finishes this screen.
        if (requestCode == 1001 || requestCode == 1002) {
            RepairActivity.needRefresh = true;
            finish();
        }
    }
}
