/*
 * Turns a list of strings into rows of layout_item_clarity, each showing its string in the
 * clarity_title text view; rows are recycled through a holder kept in the view's tag.
 */
package com.belvilix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import example.com.smarthome.R;

import java.util.List;

public class ClarityAdapter extends ArrayAdapter<String>
{
    public ClarityAdapter(final Context context, final List<String> list) {
        // The -1 layout id is never inflated because getView inflates its own row layout.
        super(context, -1, list);
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ClarityViewHolder holder;
        // A holder is built once per inflated row and reused through the tag, so findViewById runs
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_item_clarity, parent, false);
            holder = new ClarityViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ClarityViewHolder)convertView.getTag();
        }
        final String title = this.getItem(position);
        holder.titleView.setText(title);
        return convertView;
    }

    class ClarityViewHolder
    {
        TextView titleView;

        ClarityViewHolder(final View v) {
            this.titleView = (TextView)v.findViewById(R.id.clarity_title);
        }
    }
}
