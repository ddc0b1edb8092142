/*
 * Adapter for one group's option grid in the multi-filter panel. A cell's state comes from the
 * shared selectedItems map at this adapter's group index, matched by key. A click toggles the
 * cell, edits that group's list in place and redraws the grid. Group 6 keeps any number of chosen
 * items, while every other group keeps one, replacing the previous choice. Because the map is
 * shared with MoreRentFilterAdapter and RentFilterDialog, these edits are what getSelectedFilters
 * later returns.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.content.Context;
import android.content.res.Resources;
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

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RentMuliteAdapter extends ArrayAdapter<RentFilterDialog.FilterItem>
{

    /**
     * Group index into selectedItems. getView's parameter of the same name is the cell position,
     * so the click code reaches this field through RentMuliteAdapter.this.
     */
    private int                                            position          = -1;
    private Map<Integer, List<RentFilterDialog.FilterItem>> selectedItems;
    private Context context;

    public RentMuliteAdapter(@NonNull Context context, @NonNull List<? extends RentFilterDialog.FilterItem>
            items, Map<Integer, List<RentFilterDialog.FilterItem>> selectedItems, int position)
    {
        super(context, -1, (List<RentFilterDialog.FilterItem>) items);
        this.context = context;
        this.selectedItems = selectedItems;
        this.position = position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        ViewHolder holder;
        // 创建视图
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rent_filter_selection, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // 获取数据
        holder = (ViewHolder) convertView.getTag();
        final RentFilterDialog.FilterItem item = getItem(position);
        boolean b = isSelected(item);
        holder.mTvSelection.setText(item.getLabel());
        updateItemState(holder, b);

        final ViewHolder finalHolder = holder;
        // A new listener is set on every bind, so a recycled cell acts on the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The state is read from the map at click time, not from the value captured when
                // the cell was drawn.
                boolean newState = !isSelected(item);
                updateItemState(finalHolder, newState);
                // group 6 allows several selections, the other groups only one
                if (newState)
                {
                    if (RentMuliteAdapter.this.position == 6)
                    {
                        selectedItems.get(RentMuliteAdapter.this.position).add(item);
                    }
                    else
                    {
                        // Clearing before adding means choosing an option drops the group's
                        // previous choice.
                        selectedItems.get(RentMuliteAdapter.this.position).clear();
                        selectedItems.get(RentMuliteAdapter.this.position).add(item);
                    }

                }
                else
                {
                    if (RentMuliteAdapter.this.position == 6)
                    {
                        // Removes every entry whose key equals the tapped item's key; getKey is
                        // called on the tapped item, so this path expects options with non-null
                        // keys.
                        Iterator<RentFilterDialog.FilterItem> iterator = selectedItems.get(RentMuliteAdapter.this
                                .position)
                                .iterator();
                        while (iterator.hasNext())
                        {
                            RentFilterDialog.FilterItem next = iterator.next();
                            if (item.getKey().equals(next.getKey()))
                            {
                                iterator.remove();
                            }
                        }
                    }
                    else
                    {
                        // With exactly one entry the group keeps its choice, so tapping the chosen
                        // cell leaves it selected; with any other count the list is emptied.
                        if (selectedItems.get(RentMuliteAdapter.this.position).size() != 1)
                        {
                            selectedItems.get(RentMuliteAdapter.this.position).remove(item);
                            selectedItems.get(RentMuliteAdapter.this.position).clear();
                        }
                    }

                }
                // Redraws every cell from the map, which overrides the colour updateItemState set
                // just before whenever the map did not change.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private void updateItemState(ViewHolder holder, boolean newState)
    {
        Resources resources = getContext().getResources();
        if (newState)
        {
            holder.mTvSelection.setTextColor(resources.getColor(R.color.rent_font_select));
            holder.mTvSelection.setBackgroundResource(R.drawable.bg_item_filter_select);
        }
        else
        {
            holder.mTvSelection.setTextColor(resources.getColor(R.color.gray_50));
            holder.mTvSelection.setBackgroundResource(R.drawable.bg_item_filter_normal);
        }
    }

    /**
     * True when any entry in this group's list has a matching key: two null keys match, a non-null
     * key matches by equals, and a null entry key never matches a non-null option key. For a list
     * holding one null-key option, an option with key null gives true and one with key "1" gives
     * false. The map must hold a list at this group index.
     */
    public boolean isSelected(RentFilterDialog.FilterItem option)
    {
        boolean isSelected = false;
        for (RentFilterDialog.FilterItem selected : selectedItems.get(position))
        {
            if (selected.getKey() == null && option.getKey() == null)
            {
                isSelected = true;
            }
            else if (selected.getKey() != null && selected.getKey().equals(option.getKey()))
            {
                isSelected = true;
            }
        }
        return isSelected;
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
}
