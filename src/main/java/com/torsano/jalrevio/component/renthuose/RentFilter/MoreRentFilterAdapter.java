/*
 * Drives the list of filter groups in the multi-filter panel, where each row shows a group title
 * and a grid of that group's options. The constructor builds one option list per string-array
 * resource in RentDataArrays.optionResIds, keyed by group index. getView gives the row at position
 * n the options of group n, wrapped in a RentMuliteAdapter that shares the selectedItems map.
 * Option clicks in any grid therefore write straight into the map the dialog owns.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.renthuose.RentDataArrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreRentFilterAdapter extends ArrayAdapter<RentFilterDialog.FilterItem>
{
    private int                                            selectedIndex     = -1;
    /**
     * Group index to its option list; filled once in the constructor and read by getView for each
     * row.
     */
    public  Map<Integer, List<? extends RentFilterDialog.FilterItem>> filterItems       = new HashMap<>();
    /**
     * The same map object is passed to every RentMuliteAdapter made here, so selections from all
     * grids land in one place.
     */
    private Map<Integer, List<RentFilterDialog.FilterItem>> selectedItems     = null;
    private final List<? extends RentFilterDialog.FilterItem> items;
    private Context                                         context;

    public MoreRentFilterAdapter(@NonNull Context context, @NonNull List<? extends RentFilterDialog.FilterItem>
            items, int selectedIndex, Map<Integer, List<RentFilterDialog.FilterItem>> selectedItems)
    {
        // The cast lets the wildcard list back the ArrayAdapter; getView is overridden and
        // inflates its own layout, so the -1 layout id is not used there.
        super(context, -1, (List<RentFilterDialog.FilterItem>) items);
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectedItems = selectedItems;
        fillFilterItems();
    }

    private void fillFilterItems()
    {
        for (int i = 0; i < RentDataArrays.optionResIds.length; i++)
        {
            filterItems.put(i, buildItems(RentDataArrays.optionResIds[i], i));
        }
    }

    /**
     * Turns one string array into FilterOptions. For the last group, labels [a, b, c] give keys
     * "1", "2", "3". For any other group the same labels give keys null, "1", "2", and the null
     * key is what RentMuliteAdapter.isSelected matches against a reset entry.
     */
    private List<RentFilterDialog.FilterItem> buildItems(int resourseId, int index)
    {
        List<RentFilterDialog.FilterItem> options      = new ArrayList<>();
        String[]        labelResources = context.getResources().getStringArray(resourseId);
        for (int i = 0; i < labelResources.length; i++)
        {
            // the last group's keys start at 1, the other groups start with an empty key
            if (index == RentDataArrays.optionResIds.length - 1)
            {
                options.add(new RentFilterDialog.FilterOption((i + 1) + "", labelResources[i]));
            }
            else
            {
                if (i == 0)
                {
                    options.add(new RentFilterDialog.FilterOption(null, labelResources[i]));
                }
                else
                {
                    options.add(new RentFilterDialog.FilterOption(i + "", labelResources[i]));
                }
            }
        }
        return options;
    }


    static class ViewHolder
    {
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.gv_type_filter)
        GridView mGvTYpeFilter;

        /**
         * The row layout's own padding, saved on first inflation so a recycled view can be
         * restored after serving as the last row.
         */
        final int padLeft;
        final int padTop;
        final int padRight;
        final int padBottom;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
            padLeft = view.getPaddingLeft();
            padTop = view.getPaddingTop();
            padRight = view.getPaddingRight();
            padBottom = view.getPaddingBottom();
        }
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_filter, parent, false);
            convertView.setTag(new MoreRentFilterAdapter.ViewHolder(convertView));
        }

        // The row at index size minus one gets 28dp top and 44dp bottom padding with none at the
        // sides; every other row gets its saved padding back, since a recycled view may still
        // carry the last row's padding.
        if(position==filterItems.size()-1)
        {
            convertView.setPadding(0,ScreenUtils.dp2px(context,28),0,ScreenUtils.dp2px(context,44));
        }
        else
        {
            MoreRentFilterAdapter.ViewHolder h = (MoreRentFilterAdapter.ViewHolder) convertView.getTag();
            convertView.setPadding(h.padLeft, h.padTop, h.padRight, h.padBottom);
        }

        final MoreRentFilterAdapter.ViewHolder holder = (MoreRentFilterAdapter.ViewHolder) convertView.getTag();


        final RentFilterDialog.FilterItem item = getItem(position);
        holder.mTvType.setText(item.getLabel());

        // A new grid adapter is made on every bind. Its isSelected iterates selectedItems at this
        // row's index, so the map must already hold a non-null list there before the grid draws.
        holder.mGvTYpeFilter.setAdapter(new RentMuliteAdapter(context, filterItems.get(position), selectedItems,
                position));
        holder.mGvTYpeFilter.setItemChecked(0,true);

        return convertView;
    }


    @Override
    public int getCount()
    {
        // Reports zero for an empty list; otherwise the size of the wrapped list.
        return (items == null || items.size() == 0) ? 0 : super.getCount();
    }
}
