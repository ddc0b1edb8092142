package com.torsano.jalrevio.component.location.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity.AreaItem;

import java.util.List;

/**
 * Right column of the area choice: the children of the current level. A tap posts message 998 (arg1 = position) to the screen's handler.
 */
public class RightAreaAdapter extends BaseAdapter {

    private Context context;
    private List<AreaItem> items;
    private Handler handler;

    public RightAreaAdapter(Context context, List<AreaItem> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void refresh() {
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
        }
        final AreaItem item = items.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_area_name);
        name.setText(item.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message.obtain(handler, 998, position, 0, item).sendToTarget();
            }
        });
        return convertView;
    }
}
