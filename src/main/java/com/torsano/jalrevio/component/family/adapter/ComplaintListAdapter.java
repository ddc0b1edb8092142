/*
 * Binds each ComplaintListResponse to a row with its title and submit time. The list goes to the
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
import com.torsano.jalrevio.models.ComplaintListResponse;

import java.util.List;

/**
 * Complaints filed by the user: title and submit time.
 */
public class ComplaintListAdapter extends BaseListAdapter<ComplaintListResponse> {

    private Handler handler;

    public ComplaintListAdapter(List<ComplaintListResponse> items, Context context, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_complaint_list, parent);
        // Items are read by position from the base class's list, so that list must not change
        // while the view is drawing.
        ComplaintListResponse item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_complaint_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_complaint_time)).setText(item.getSubmittime());
        return convertView;
    }
}
