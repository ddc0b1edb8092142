/*
 * Shows the item string in a single text view. getItemType sets missing or empty strings apart as
 * type 0 and gives non-empty ones type 1, and bindViewHolder copies the string into the view
 * unchanged.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;

public class RentHuoseInfoLimitItem extends BaseItemBinder<String,RentHuoseInfoLimitItem.ViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_limit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, String item, int position) {
        // The string is copied into the view without trimming or formatting.
        holder.mTvLimit.setText(item);
    }

    @Override
    protected int getItemType(String item) {
        // The null check comes first so equals is never called on null; a string of only spaces is
        // not empty and still counts as type 1.
        return (item == null || item.equals("")) ? 0 : 1;
    }

    public static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.tv_limit)
        TextView mTvLimit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
