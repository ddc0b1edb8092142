/*
 * Renders a ShopModel as a row holding the shop name and, for full-to-off offers, a discount line.
 * createViewHolder inflates the row and wraps it in an InfoViewHolder, whose constructor binds
 * both TextViews through ButterKnife; bindViewHolder then fills them from the model.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.models.ShopModel;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

/**
 * 描述：店铺信息
 */
public class ShopInfoItem extends BaseItemBinder<ShopModel, ShopInfoItem.InfoViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_shop_info, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    protected void bindViewHolder(InfoViewHolder vh, ShopModel data, int position) {
        vh.mTvShopName.setText(data.getShopName());
        // Only the value 1 shows the flag; any other value hides it with GONE, so a holder bound
        // earlier to a discounted shop does not keep its flag or its space.
        if (data.getIsFullToOff() == 1) {
            vh.mTvDiscountFlag.setVisibility(View.VISIBLE);
            // The full price and the off price each go through ScreenUtils.formatPrice and are
            // substituted, in that order, into the shop_coupon_discount_hint string.
            vh.mTvDiscountFlag.setText(getContext().getString(R.string.shop_coupon_discount_hint, ScreenUtils.formatPrice(data.getFullPrice()), ScreenUtils.formatPrice(data.getOffPrice())));
        } else {
            vh.mTvDiscountFlag.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewType(ShopModel data) {
        // Returns 0 for a missing model and 1 otherwise.
        return data == null ? 0 : 1;
    }

    public static class InfoViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_shop_name)
        TextView mTvShopName;
        @BindView(R.id.tv_discount_flag)
        TextView mTvDiscountFlag;

        public InfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
