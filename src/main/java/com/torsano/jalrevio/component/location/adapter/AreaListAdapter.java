/*
 * Base list adapter for area rows. Each row shows an AreaItem's name and lets a subclass mark the
 * name view through bindName. A tap goes to the subclass's onPick with the row position and item.
 * Subclasses decide what a pick means; the ones shown post a message to the stored handler.
 */
package com.torsano.jalrevio.component.location.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity.AreaItem;

import java.util.List;

/**
 * A list of areas by name; a tap on a row goes to onPick, which tells the screen's handler.
 */
public abstract class AreaListAdapter extends BaseListAdapter<AreaItem> {

    protected Handler handler;

    public AreaListAdapter(Context context, List<AreaItem> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    /** Marks the row's name view; nothing by default. */
    protected void bindName(TextView name, int position) {
    }

    protected abstract void onPick(int position, AreaItem item);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_area, parent);
        final AreaItem item = items.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_area_name);
        name.setText(item.name);
        bindName(name, position);
        // A new listener is set on every call because a recycled row still carries the listener of
        // the position it showed before. The final position and item captured here tie the tap to
        // the row being bound now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(position, item);
            }
        });
        return convertView;
    }
}
