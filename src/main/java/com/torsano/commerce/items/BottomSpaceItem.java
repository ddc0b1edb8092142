/*
 * Renders an empty spacer row whose height comes from the bound Integer; each bind writes that
 * value into the inflated row's layout height.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 底部间隔点
 */

public class BottomSpaceItem extends BaseItemBinder<Integer, BottomSpaceItem.BottomSpaceViewHolder> {

    public static class BottomSpaceViewHolder extends TaggedViewHolder {


        public BottomSpaceViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_space, parent, false);
        return new BottomSpaceViewHolder(view);
    }


    @Override
    protected void bindViewHolder(BottomSpaceViewHolder holder, Integer info, int position) {
        // LayoutParams.height is in pixels, so a value of 24 makes a 24 px gap; unboxing a null
        // Integer here throws NullPointerException.
        holder.view.getLayoutParams().height = info;
    }


    /**
     * Null items report type 0 and all others type 1, though createViewHolder ignores the type and
     * inflates the same layout for both.
     */
    @Override
    protected int getItemViewType(Integer bean) {
        return bean == null ? 0 : 1;
    }


}
