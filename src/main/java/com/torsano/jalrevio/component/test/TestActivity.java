/*
 * Lists text received over local broadcasts with action Talleno.Community.DOOR.TEST, newest first.
 * The receiver is registered in onCreate and removed in onDestroy. Each broadcast's data extra
 * goes to the front of items, the list the ArrayAdapter shows, and then the adapter is told to
 * refresh.
 */
package com.torsano.jalrevio.component.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends CommunityActivity {

    @BindView(R.id.listView)
    ListView mListView;

    List<String> items = new ArrayList<>();
    private ArrayAdapter adapter;

    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // Index 0 puts the newest entry at the top of the list.
            items.add(0, data);
            refreshList();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // initAdapter reads mListView, which must already be assigned at this point.
        initAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Talleno.Community.DOOR.TEST");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
    }

    private void initAdapter() {
        // The adapter shows the items list itself, so entries the receiver adds appear after
        // notifyDataSetChanged().
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, items);
        mListView.setAdapter(adapter);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
