/*
 * Renders filter choices as rows with a name and a sub-name, and highlights the one row whose
 * position equals the selection fixed at construction. ArrayAdapter holds the list and supplies
 * getItem, while getView inflates or reuses a row through its tag and recolours it on every bind.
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

public class FilterAdapter extends ArrayAdapter<FilterDialog.FilterItem> {

    /**
     * Used only so getCount can report zero; the same list also backs the ArrayAdapter.
     */
    private final List<? extends FilterDialog.FilterItem> items;
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = -1;

    public FilterAdapter(@NonNull Context context, @NonNull List<? extends FilterDialog.FilterItem> items, int selectedPosition) {
        // The resource id -1 is never inflated, because getView inflates its own layout; the cast
        // lets a list of any FilterItem subtype back the adapter.
        super(context, -1, (List<FilterDialog.FilterItem>) items);
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_selection, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text colours and the trailing drawable, so a recycled row drops
        // the earlier row's highlight and check icon.
        if (selectedPosition == position) {
            holder.mTvSelection.setTextColor(convertView.getResources()
                    .getColor(R.color.font_special));
            holder.mTvSubContent.setTextColor(convertView.getResources()
                    .getColor(R.color.font_special));
            holder.mTvSubContent
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, convertView.getContext()
                            .getResources().getDrawable(R.mipmap.ic_life_filter_selected), null);
        } else {
            holder.mTvSelection.setTextColor(convertView.getResources()
                    .getColor(R.color.font_primary));
            holder.mTvSubContent.setTextColor(convertView.getResources()
                    .getColor(R.color.font_negative));
            holder.mTvSubContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder = (ViewHolder) convertView.getTag();
        FilterDialog.FilterItem item = getItem(position);
        holder.mTvSelection.setText(item.getName());
        holder.mTvSubContent.setText(item.getSubName());
        return convertView;
    }

    @Override
    public int getCount() {
        // An empty list gives 0; otherwise the count comes from ArrayAdapter, which holds the same
        // items.
        return items == null || items.size() == 0 ? 0 : super.getCount();
    }

    static class ViewHolder {

        @BindView(R.id.tv_selection)
        TextView mTvSelection;
        @BindView(R.id.tv_sub_content)
        TextView mTvSubContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
