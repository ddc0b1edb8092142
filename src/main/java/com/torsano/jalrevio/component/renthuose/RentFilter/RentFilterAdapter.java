/*
 * Adapter for the single-choice filter grid. Each cell shows one option's label; the cell at the
 * position passed to the constructor is drawn with the selected colour and background, and all
 * others with the normal ones. Nothing here changes that position after construction, so a
 * different highlight needs a new adapter, which RentFilterDialog.show creates on each call.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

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

import com.torsano.jalrevio.R;

import java.util.List;

public class RentFilterAdapter extends ArrayAdapter<RentFilterDialog.FilterItem>
{

    /**
     * A value outside 0 to count minus one, such as -1, matches no cell, so nothing is
     * highlighted.
     */
    private int selectedPosition = -1;
    private final List<? extends RentFilterDialog.FilterItem> items;
    private Context context;

    public RentFilterAdapter(@NonNull Context context, @NonNull List<? extends RentFilterDialog.FilterItem> items,
            int
                    selectedIndex)
    {
        // The -1 layout id is not used by the overridden getView, which inflates its own cell
        // layout.
        super(context, -1, (List<RentFilterDialog.FilterItem>) items);
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedIndex;
    }

    static class ViewHolder
    {
        @BindView(R.id.tv_selection)
        TextView mTvSelection;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rent_filter_selection, parent,
                    false);
            convertView.setTag(new RentFilterAdapter.ViewHolder(convertView));
        }

        ViewHolder holder = (RentFilterAdapter.ViewHolder) convertView.getTag();
        // Both branches set colour and background, so a recycled cell never keeps the highlight
        // from the position it showed before.
        if (selectedPosition == position)
        {
            holder.mTvSelection.setTextColor(context.getResources().getColor(R.color.rent_font_select));
            holder.mTvSelection.setBackgroundResource(R.drawable.bg_item_filter_select);
        }
        else
        {
            holder.mTvSelection.setTextColor(context.getResources().getColor(R.color.gray_50));
            holder.mTvSelection.setBackgroundResource(R.drawable.bg_item_filter_normal);
        }
        ViewHolder holder2 = (RentFilterAdapter.ViewHolder) convertView.getTag();

        RentFilterDialog.FilterItem item = getItem(position);
        holder2.mTvSelection.setText(item.getLabel());

        return convertView;
    }


    @Override
    public int getCount()
    {
        // Reports zero for an empty list; otherwise the size of the wrapped list.
        return (items == null || items.size() == 0) ? 0 : super.getCount();
    }

}
