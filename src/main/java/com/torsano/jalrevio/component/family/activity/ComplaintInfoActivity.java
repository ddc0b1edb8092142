/*
 * Shows one complaint in two tabs, a detail fragment and a progress fragment. The complaint id and
 * way come from the launching intent's "data" and "way" extras. Calling selectTabPosition with a
 * position other than 3 adds a return action to the toolbar, and tapping it starts ReturnActivity.
 * If that activity comes back with any result other than canceled, ComplaintActivity is flagged to
 * refresh and this screen closes.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.jalrevio.component.family.fragment.ProgressFragment;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import java.util.ArrayList;

public class ComplaintInfoActivity extends TabBaseActivity {
     ProgressFragment progressFragment;
     CommentFragment infoFragment;

     private int complaintId;//抱怨id
     private int complaintWay;
     private boolean returnButtonShown;
    /**
     * Holds the last position passed to selectTabPosition.
     */
    int status;

    public ComplaintInfoActivity() {
        progressFragment = new ProgressFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FunctionPermissionManager.isAppModuleOpen()) {
            setTitleRes(R.string.family_complaint_info_not);
        }
        ArrayList<TabItem> tabs = new ArrayList<>();
        // Missing extras default to 0 for both the id and the way.
        complaintId = getIntent().getIntExtra("data", 0);
        complaintWay = getIntent().getIntExtra("way", 0);
        // The detail fragment is created here rather than in the constructor because it needs the
        // id and way read from the intent.
        infoFragment = CommentFragment.newInstance(3, complaintId, complaintWay);
        tabs.add(new TabItem(getString(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complaint_info : R.string.family_complaint_info_not), infoFragment));
        tabs.add(new TabItem(getString(R.string.family_repair_process), progressFragment));
        setTabs(tabs);
    }
    /**
     * Opens ReturnActivity for this complaint with return_type 6. The
     * result comes back under request code 1002.
     */
    private void startReturn() {
        /**
         * 抱怨   发起退回申请
         */
        Intent intent = new Intent(ComplaintInfoActivity.this, ReturnActivity.class);
        // The title passed to ReturnActivity comes from one of two strings, depending on whether
        // the module is open.
        String title = getResources().getString(FunctionPermissionManager.isAppModuleOpen() ? R.string.return_complaint : R.string.return_complaint_not);
        intent.putExtra("return_title", title);
        intent.putExtra("return_id", complaintId);
        intent.putExtra("return_type", 6);
        startActivityForResult(intent, 1002);
    }

    public void selectTabPosition(int position) {
        status = position;
        // returnButtonShown keeps the action from being added more than once. For example, calls
        // with 1 and then 2 add one button, while a call with only 3 adds none.
        if (position != 3 && !returnButtonShown) {
            returnButtonShown = true;
            addTextAction(R.string.repair_text_return, new View.OnClickListener() {
               @Override
                public void onClick(View v) {
                  startReturn();
               }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED counts as a submitted return. The list
        // screen is flagged to reload on its next onStart, and this page closes.
        if (resultCode != RESULT_CANCELED && requestCode == 1002) {//发起了退回申请
            ComplaintActivity.needsRefresh = true;
            finish();
        }
    }
}
