/*
 * Feeds a list of category names to a list view, drawing each as a label row whose colors follow
 * the owning ShopListActivity's selectedIndex. The selected row gets the divider_light background
 * and font_green text; every other row gets white with font_secondary text. Rows are recycled
 * through a holder kept in the view's tag, and the divider under the final row is hidden.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;

import java.util.List;

/**
 * @description 发现：分类
 */
public class ProductCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Read on every bind for selectedIndex, so a change to that field only moves the highlight
     * when rows are bound again.
     */
    private ShopListActivity activity;
    private List<String> categories;

    public ProductCategoryAdapter(ShopListActivity activity, List<String> categories) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.categories = categories;
    }

    @Override public int getCount() {
        return categories.size();
    }

    @Override public Object getItem(int position) {
        return categories.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Inflation and view lookups run only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.item_shopproduct_list, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_surroundlist_lpoptv);
            holder.divider = (View) convertView.findViewById(R.id.view_surroundlist_underline);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // With 4 categories only position 3 hides its divider. INVISIBLE rather than GONE keeps
        // that row the same height as the others. The else branch is needed because a recycled row
        // may still carry the hidden state.
        if (categories.size() - 1 == position) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Both branches set both colors, so a recycled row never keeps the highlight of the
        // position it last showed.
        if (activity.selectedIndex == position) {
            holder.label.setBackgroundColor(convertView.getResources().getColor(R.color.divider_light));
            holder.label.setTextColor(activity.getResources().getColor(R.color.font_green));
        } else {
            holder.label.setBackgroundColor(Color.WHITE);
            holder.label.setTextColor(activity.getResources().getColor(R.color.font_secondary));
        }

        holder.label.setText(categories.get(position));

        return convertView;
    }

    class CategoryViewHolder {
        private TextView label;
        private View divider;

    }
}
