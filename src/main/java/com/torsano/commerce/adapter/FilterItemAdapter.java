/*
 * Shows filter items as toggleable labels and keeps the caller's selectedItems list in step with
 * taps. isSelected matches items by name, not by identity. Each tap reads the current selection,
 * flips the label's colour and background, then adds the item to the shared list or removes it.
 */
package com.torsano.commerce.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsano.commerce.R;
import com.torsano.commerce.dialog.FilterDialog;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends ArrayAdapter<FilterDialog.FilterItem> {

    /**
     * The constructor replaces this initial list with the caller's list, which taps then change in
     * place.
     */
    private List<FilterDialog.FilterItem> selectedItems = new ArrayList<>();

    public FilterItemAdapter(@NonNull Context context, @NonNull List<? extends FilterDialog.FilterItem> items, List<FilterDialog.FilterItem> selectedItems) {
        // The resource id -1 is never used, because getView always inflates its own layout.
        super(context, -1, (List<FilterDialog.FilterItem>) items);
        this.selectedItems = selectedItems;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_services, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        final FilterDialog.FilterItem item = getItem(position);
        boolean selected = isSelected(item);
        itemHolder.label.setText(item.getName());
        updateItemStyle(itemHolder, selected);
        final ItemHolder finalItemHolder = itemHolder;
        // The listener is set again on every bind, so a recycled row always toggles the item it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = false;
                // The toggle checks the live list rather than the value captured at bind time, so
                // repeated taps alternate between selecting and deselecting.
                if (!isSelected(item)) {
                    selected = true;
                }
                updateItemStyle(finalItemHolder, selected);
                if (selected){
                    selectedItems.add(item);
                } else {
                    // remove drops the first element that is equal to item according to
                    // FilterItem's equals method.
                    selectedItems.remove(item);
                }
            }
        });
        return convertView;
    }

    private void updateItemStyle(ItemHolder holder, boolean isSelected) {
        Resources resources = getContext().getResources();
        if (isSelected) {
            holder.label.setTextColor(resources.getColor(R.color.font_white));
            holder.label.setBackgroundResource(R.drawable.shape_mulite_selected);
        } else {
            holder.label.setTextColor(resources.getColor(R.color.font_primary));
            holder.label.setBackgroundResource(R.drawable.shape_mulite_unselected);
        }
    }

    /**
     * Scans the selection in order and compares names; for example, a selected entry named "WiFi"
     * makes any item named "WiFi" count as selected.
     */
    public boolean isSelected(FilterDialog.FilterItem item) {
        boolean selected = false;
        for (FilterDialog.FilterItem selectedItem : selectedItems) {
            if (selectedItem.getName().equals(item.getName())) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    static class ItemHolder {
        TextView label;

        ItemHolder(View view) {
            // The inflated root is itself the label, so item_filter_services must have a TextView
            // as its root or this cast fails.
            label = (TextView) view;
        }
    }
}
