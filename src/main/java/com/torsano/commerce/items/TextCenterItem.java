/*
 * Shows a string as a single centred text row. createViewHolder inflates the row with the parent's
 * context and wraps it in a TextViewHolder, which ButterKnife binds; bindViewHolder writes the
 * string into the label as given.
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
 * 居中text
 */

public class TextCenterItem extends BaseItemBinder<String, TextCenterItem.TextViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout parameters without adding
        // the row to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_center, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    protected void bindViewHolder(TextViewHolder vh, String data, int position) {
        vh.mTvLabel.setText(data);
    }

    @Override
    protected int getItemViewType(String data) {
        // 0 for null and 1 for any other string, including an empty one.
        return data == null ? 0 : 1;
    }

    static class TextViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_center)
        TextView mTvLabel;

        TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
