/*
 * Binds each RepairsListResponse to a row with its title and submit time. The list goes to the
 * base adapter, and the handler is only stored.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.RepairsListResponse;

import java.util.List;

/**
 * Repair requests of the user: title and submit time.
 */
public class RepairListAdapter extends BaseListAdapter<RepairsListResponse> {

    private Handler handler;

    public RepairListAdapter(List<RepairsListResponse> items, Context context, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_repair_list, parent);
        // The item is taken by position from the base class's list.
        RepairsListResponse item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_repair_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_repair_time)).setText(item.getSubmittime());
        return convertView;
    }
}
