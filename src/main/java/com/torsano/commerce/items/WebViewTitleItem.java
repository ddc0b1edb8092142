/*
 * Shows a single line of title text in a list row: the bound String goes straight into the
 * tv_title view of item_webview_title.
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
 * 标题
 */

public class WebViewTitleItem extends BaseItemBinder<String, WebViewTitleItem.ViewHolder> {
    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_webview_title, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The parameter named img is the title text; it is set on each bind, so recycled rows never
     * keep an old title.
     */
    @Override
    protected void bindViewHolder(ViewHolder holder, String img, int position) {
        holder.mTvTitle.setText(img);
    }

    @Override
    protected int getItemViewType(String bean) {
        return bean == null ? 0 : 1;
    }

    static class ViewHolder extends TaggedViewHolder {

        @BindView((R.id.tv_title))
        TextView mTvTitle;

        /**
         * ButterKnife.bind must run here so mTvTitle is set before bindViewHolder reads it.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
