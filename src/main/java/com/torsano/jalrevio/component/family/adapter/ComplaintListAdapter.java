package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ComplaintListResponse;

import java.util.List;

/**
 * Complaints filed by the user: title and submit time.
 */
public class ComplaintListAdapter extends BaseAdapter {

    private List<ComplaintListResponse> items;
    private Context context;
    private Handler handler;

    public ComplaintListAdapter(List<ComplaintListResponse> items, Context context, Handler handler) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complaint_list, parent, false);
        }
        ComplaintListResponse item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_complaint_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_complaint_time)).setText(item.getSubmittime());
        return convertView;
    }
}
