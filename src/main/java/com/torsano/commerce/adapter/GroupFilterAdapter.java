/*
 * Lists filter groups as single-text rows, with the selected group on a white background and the
 * rest on a transparent one. The selected index comes from the constructor and can be moved with
 * setSelectedPosition. Each getView call restyles its row from that index.
 */
package com.torsano.commerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.dialog.FilterDialog;

import java.util.List;

public class GroupFilterAdapter extends ArrayAdapter<FilterDialog.FilterGroupItem> {

    private int selectedPosition = -1;

    public GroupFilterAdapter(@NonNull Context context, @NonNull List<? extends FilterDialog.FilterGroupItem> items, int selectedPosition) {
        // Resource id -1 is unused, since getView inflates item_group_list_filter itself.
        super(context, -1, (List<FilterDialog.FilterGroupItem>) items);
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_list_filter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled row never keeps an
        // earlier highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.white);
            holder.mTvSelection.setTextColor(convertView.getResources()
                    .getColor(R.color.font_primary));
        } else {
            convertView.setBackgroundResource(R.color.background_transparent);
            holder.mTvSelection.setTextColor(convertView.getResources()
                    .getColor(R.color.font_secondary));
        }
        holder = (ViewHolder) convertView.getTag();
        // Each FilterGroupItem is read here through the FilterItem type, because only its name is
        // needed.
        FilterDialog.FilterItem item = getItem(position);
        holder.mTvSelection.setText(item.getName());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_selection)
        TextView mTvSelection;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the index; rows already on screen change at their next getView, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
