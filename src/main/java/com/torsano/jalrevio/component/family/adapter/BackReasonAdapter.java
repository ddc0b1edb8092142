package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.item.HeaderItemState;

import java.util.List;

/**
 * Return reasons; the checked row is the one whose flag is set.
 */
public class BackReasonAdapter extends BaseAdapter {

    private Context context;
    private List<HeaderItemState> items;

    public BackReasonAdapter(Context context, List<HeaderItemState> items) {
        this.context = context;
        this.items = items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_back_reason, parent, false);
        }
        HeaderItemState item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_back_reason)).setText(item.getText());
        ((CheckBox) convertView.findViewById(R.id.cb_back_reason)).setChecked(item.isFlag());
        return convertView;
    }
}
