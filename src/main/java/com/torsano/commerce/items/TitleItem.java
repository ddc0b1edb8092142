/*
 * Binds a TitleModel into a shop title row. It wires the row's click listener and sets the title,
 * then turns the subtitle into a distance string or shows it unchanged. It hides the subtitle when
 * there is no listener, and sets or clears a left icon.
 */
package com.torsano.commerce.items;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.models.TitleModel;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

import java.text.DecimalFormat;

/**
 * 商铺首页标题
 */

public class TitleItem extends BaseItemBinder<TitleModel, TitleItem.TitleViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_shop_title, parent, false));
    }

    @Override
    protected void bindViewHolder(TitleViewHolder holder, TitleModel model, int position) {
        // Set on every bind, so a recycled row takes this model's listener and never keeps an
        // earlier one.
        holder.view.setOnClickListener(model.getListener());
        holder.mTvTitle.setText(model.getTitle());

        // subTitle is a distance in meters with an "m" suffix, or a count (of a coupon's shops) shown as it is
        String subTitle = model.getSubTitle();
        // A distance drops the "m" and parses the rest as an int. Example: "1500m" gives "1.5km"
        // and "999m" gives "999m ".
        if (!TextUtils.isEmpty(subTitle) && !subTitle.endsWith("m")) {
            holder.mTvSubInfo.setText(subTitle);
        } else if (!TextUtils.isEmpty(subTitle)) {
            // A prefix that is not an int, such as "1.5m", makes parseInt throw
            // NumberFormatException.
            int meter = Integer.parseInt(subTitle.substring(0, subTitle.length() - 1));
            String distance = "";
            if (meter >= 1000) {
                // Formats with one decimal place and DecimalFormat's default half-even rounding:
                // 2345 becomes 2.345 and shows as "2.3km". The default locale's decimal separator
                // is used.
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                distance = decimalFormat.format((float) meter / 1000) + "km";
            } else {
                distance = meter + "m ";
            }
            holder.mTvSubInfo.setText(distance);
        } else {
            holder.mTvSubInfo.setText("");
        }

        // INVISIBLE keeps the subtitle's space, so the row's layout stays the same whether or not
        // it is clickable.
        if (model.getListener() == null)
            holder.mTvSubInfo.setVisibility(View.INVISIBLE);
        else
            holder.mTvSubInfo.setVisibility(View.VISIBLE);

        // A negative value means no icon; the else branch clears any icon a recycled row still
        // shows.
        if (model.getTitleDrawable() >= 0) {
            Drawable drawable = getContext().getResources().getDrawable(model.getTitleDrawable());
            holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected int getItemViewType(TitleModel bean) {
        return bean == null ? 0 : 1;
    }

    public static class TitleViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_sub_info)
        TextView mTvSubInfo;

        public TitleViewHolder(View view) {
            super(view);
            // Fills mTvTitle and mTvSubInfo through TitleItem$TitleViewHolder_ViewBinding before
            // bindViewHolder can use them.
            ButterKnife.bind(this, view);
        }
    }
}
