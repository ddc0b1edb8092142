/*
 * Shows one MenuItem as a single title row in a list built from BaseItemBinder sections. It
 * inflates the row, then copies the title and subtitle into it, shows the divider only for a
 * selected item, and shows the more link only when the item carries a click listener.
 */
package com.torsano.jalrevio.component.main.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.model.MenuItem;

/**
 * 简单标题栏
 */

public class HomeLabelItem extends BaseItemBinder<MenuItem, HomeLabelItem.TitleViewHolder> {

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_label, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(TitleViewHolder viewHolder, MenuItem item, int position) {
        viewHolder.mItemTitle.setText(item.title);
        if (viewHolder.mItemDescript != null) {
            viewHolder.mItemDescript.setText(item.subtitle);
        }
        // Recycled holders keep their last visibility, so both branches set it explicitly.
        if (item.selected) {
            viewHolder.mVDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mVDivider.setVisibility(View.GONE);
        }
        // Without a listener the link is hidden rather than cleared, so a listener left from an
        // earlier item can't be reached.
        if (item.clickListener != null) {
            viewHolder.mTvMore.setOnClickListener(item.clickListener);
            viewHolder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemCount(MenuItem item) {
        // A null item yields zero rows, so the title disappears; any non-null item gives exactly
        // one row.
        return item == null ? 0 : 1;
    }

    public class TitleViewHolder extends TaggedViewHolder {
        @BindView(R.id.item_title)
        TextView mItemTitle;
        @BindView(R.id.item_descript)
        TextView mItemDescript;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.tv_more)
        View mTvMore;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
