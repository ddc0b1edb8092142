/*
 * Shows the progress of a repair or complaint: submit time, handling organisation, reply and
 * finish time. A local broadcast carries the record, and its four values go through show. show
 * always stores the values in pending and writes them to the text views only once those exist.
 * onCreateView replays pending, so a record that arrives before the view is built still appears.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ComplaintInfo;
import com.torsano.jalrevio.models.RepairInfo;

/**
 * Progress tab of a repair (type 2) or complaint (type 3): submit time, handling organisation,
 * reply and finish time, filled from the record PropertyHeader broadcasts once it is loaded.
 */
public class ProgressFragment extends Fragment {

    private TextView submitTime;
    private TextView organize;
    private TextView reply;
    private TextView finishTime;

    /**
     * This receiver lives from onCreate to onDestroy, not with the view.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any payload other than RepairInfo or ComplaintInfo is ignored and leaves the texts
            // as they were.
            Object data = intent.getSerializableExtra("data");
            if (data instanceof RepairInfo) {
                RepairInfo info = (RepairInfo) data;
                show(info.getSubmittime(), info.getOrganizeName(), info.getReplyContent(), info.getTaskFinishTime());
            } else if (data instanceof ComplaintInfo) {
                ComplaintInfo info = (ComplaintInfo) data;
                show(info.getSubmittime(), info.getOrganizeName(), info.getReplyContent(), info.getTaskFinishTime());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's life, so a record loaded before the view exists is not lost
        // once the tab is shown: show() keeps the texts until then.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(progressReceiver,
                new IntentFilter("com.torsano.jalrevio.family.property.progress"));
    }

    /**
     * Holds the last four values, in the order submit, organisation, reply, finish, to replay into
     * a newly created view.
     */
    private String[] pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        submitTime = (TextView) view.findViewById(R.id.tv_progress_submit_time);
        organize = (TextView) view.findViewById(R.id.tv_progress_organize);
        reply = (TextView) view.findViewById(R.id.tv_progress_reply);
        finishTime = (TextView) view.findViewById(R.id.tv_progress_finish_time);
        // Replays the last received record into this newly built view.
        if (pending != null) show(pending[0], pending[1], pending[2], pending[3]);
        return view;
    }

    private void show(String submit, String org, String replyText, String finish) {
        // Values are saved before the view check, so an early record is kept, not dropped.
        pending = new String[]{submit, org, replyText, finish};
        // Only submitTime is checked, because onCreateView sets all four views together.
        if (submitTime == null) {
            return;
        }
        submitTime.setText(submit);
        organize.setText(org);
        reply.setText(replyText);
        finishTime.setText(finish);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so the receiver is removed once the
        // fragment is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(progressReceiver);
    }
}
