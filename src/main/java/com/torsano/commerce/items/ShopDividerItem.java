/*
 * Shows a fixed divider row from item_shop_divider; the bound String only decides the view type,
 * and its text is never displayed.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 分割线
 */

public class ShopDividerItem extends BaseItemBinder<String, ShopDividerItem.ShopDividerViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ShopDividerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_shop_divider, parent, false));
    }

    /**
     * Nothing to bind, because the divider layout is static, so recycled holders need no reset.
     */
    @Override
    protected void bindViewHolder(ShopDividerViewHolder holder, String info, int position) {
    }

    /**
     * Returns 0 for a null item and 1 otherwise; both types get the same divider layout.
     */
    @Override
    protected int getItemViewType(String bean) {
        return bean == null ? 0 : 1;
    }

    public static class ShopDividerViewHolder extends TaggedViewHolder {

        public ShopDividerViewHolder(View view) {
            super(view);
        }
    }
}
