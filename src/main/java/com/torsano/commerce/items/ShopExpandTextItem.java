/*
 * Shows a string as a single text row whose colour, size and divider visibility come from the
 * constructor. onCreateViewHolder delegates to createTextHolder. onBindViewHolder sets the text,
 * hides the look-more label and resolves the colour and size resources on each bind. A null string
 * yields no row.
 */
package com.torsano.commerce.items;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

public class ShopExpandTextItem extends BaseItemBinder<String, ShopExpandTextItem.TextHolder> {

    private boolean expanded = false;
    private String text = null;
    private boolean showDivider;
    private boolean collapsible = true;
    /**
     * Resource ids, resolved through the activity's resources on every bind. The -1 defaults are
     * replaced in the constructor.
     */
    private int textColorRes = -1;
    private int textSizeRes = -1;

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }

    public ShopExpandTextItem(int textColorRes, int textSizeRes, boolean showDivider) {
        this.textColorRes = textColorRes;
        this.showDivider = showDivider;
        this.textSizeRes = textSizeRes;
    }

    /**
     * Protected hook that onCreateViewHolder calls, so a subclass can supply its own TextHolder.
     */
    protected TextHolder createTextHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_coupon_expand_text, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, String text, int position) {
        // Every carriage return becomes a newline, so "a\r\nb" is shown as "a", a blank line, then
        // "b".
        holder.mTvContent.setText(text.replace('\r', '\n'));
        // The look-more label is hidden on every bind.
        holder.mTvLookMore.setVisibility(View.GONE);
        holder.mTvContent.setTextColor(getActivity().getResources().getColor(textColorRes));
        // getDimensionPixelSize already returns pixels, so the size is set in PX units; an SP unit
        // would scale it a second time.
        holder.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(textSizeRes));
        if (showDivider) {
            holder.mVDivder.setVisibility(View.VISIBLE);
        } else {
            holder.mVDivder.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemCount(String text) {
        return text != null ? 1 : 0;
    }

    public static class TextHolder extends TaggedViewHolder {
        @BindView(R.id.container_content)
        RelativeLayout mContainerContent;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_look_more)
        TextView mTvLookMore;
        @BindView(R.id.v_divider)
        View mVDivder;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
