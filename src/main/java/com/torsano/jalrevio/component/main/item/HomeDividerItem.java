/*
 * Binds one divider row into the home list from a Boolean. True yields one item, and null or false
 * yields none. The row is inflated from item_home_divider and has nothing to fill per position.
 */
package com.torsano.jalrevio.component.main.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;

public class HomeDividerItem extends BaseItemBinder<Boolean, HomeDividerItem.DividerViewHolder> {

    @Override
    protected int getItemCount(Boolean data) {
        // Null counts as false, so passing null removes the divider just as false does.
        if (data == null || !data) return 0;
        return 1;
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_home_divider, parent, false);
        return new DividerViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(DividerViewHolder holder, Boolean data, int position) {

    }


    public class DividerViewHolder extends TaggedViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
