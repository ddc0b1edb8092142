package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RepairsListResponse;

import java.util.List;

/**
 * Repair requests of the user: title and submit time.
 */
public class RepairListAdapter extends BaseAdapter {

    private List<RepairsListResponse> items;
    private Context context;
    private Handler handler;

    public RepairListAdapter(List<RepairsListResponse> items, Context context, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_list, parent, false);
        }
        RepairsListResponse item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_repair_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_repair_time)).setText(item.getSubmittime());
        return convertView;
    }
}
