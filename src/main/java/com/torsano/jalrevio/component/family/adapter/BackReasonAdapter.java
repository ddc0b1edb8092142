/*
 * Binds each HeaderItemState to a row that shows its text and a checkbox for its flag. The list is
 * passed to the base adapter.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.component.family.item.HeaderItemState;

import java.util.List;

/**
 * Return reasons; the checked row is the one whose flag is set.
 */
public class BackReasonAdapter extends BaseListAdapter<HeaderItemState> {

    public BackReasonAdapter(Context context, List<HeaderItemState> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from the base class's rowView helper, which is given the incoming view and
        // this row's layout.
        convertView = rowView(convertView, R.layout.item_back_reason, parent);
        HeaderItemState item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_back_reason)).setText(item.getText());
        ((CheckBox) convertView.findViewById(R.id.cb_back_reason)).setChecked(item.isFlag());
        return convertView;
    }
}
