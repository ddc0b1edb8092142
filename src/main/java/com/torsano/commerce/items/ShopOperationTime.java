/*
 * Shows a single string as one text row for opening hours. createViewHolder inflates the row with
 * the binder's context field and wraps it in an OpenTimeViewHolder bound by ButterKnife;
 * bindViewHolder copies the string into its TextView unchanged.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 描述：店铺营业时间
 */
public class ShopOperationTime extends BaseItemBinder <String,ShopOperationTime.OpenTimeViewHolder> {
    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_open_time, parent, false);
        return new OpenTimeViewHolder(view);
    }

    @Override
    protected void bindViewHolder(OpenTimeViewHolder vh, String data, int position) {
        vh.mTvOpenTime.setText(data);
    }

    @Override
    protected int getItemViewType(String data) {
        // 0 for a null string, 1 otherwise, so an empty string still returns 1.
        return data == null ? 0 : 1;
    }


    static class OpenTimeViewHolder extends TaggedViewHolder {
        @BindView(R.id.tv_open_time)
        TextView mTvOpenTime;

        OpenTimeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
