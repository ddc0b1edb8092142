/*
 * Renders a single ProductDetail as one product-info block: name, current price, crossed-out
 * market price and a recommend badge. getItemCount yields one cell when a detail is present and
 * none for null. As a result, bindViewHolder only runs with a non-null detail, and it ignores
 * position.
 */
package com.torsano.commerce.items;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

public class ProductInfoItem extends BaseItemBinder<ProductDetail, ProductInfoItem.InfoViewHolder> {

    @Override
    protected InfoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product_info, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    protected void bindViewHolder(InfoViewHolder holder, ProductDetail data, int position) {
        // setFlags replaces the paint flags with strike-through and anti-aliasing, so the market
        // price from getFakePrice appears crossed out with a ¥ prefix. The real price is shown
        // without a prefix.
        holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.mTvMarketPrice.setText("¥" + ScreenUtils.formatPrice(data.getFakePrice()));
        holder.mTvRealPrice.setText(ScreenUtils.formatPrice(data.getRealPrice()));
        // Only a recommend value of 1 shows the badge. Any other value sets it to GONE, which also
        // removes its space.
        if (data.getRecommend() == 1) {
            holder.mLlRecommandFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mLlRecommandFlag.setVisibility(View.GONE);
        }
        holder.mTvProductName.setText(data.getName());
    }

    @Override
    protected int getItemCount(ProductDetail data) {
        return data == null ? 0 : 1;
    }

    /**
     * Static holder, so it can be created without an enclosing instance. ButterKnife injects its
     * views in the constructor.
     */
    public static class InfoViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_money_flag)
        TextView mTvMoneyFlag;
        @BindView(R.id.tv_real_price)
        TextView mTvRealPrice;
        @BindView(R.id.tv_market_price)
        TextView mTvMarketPrice;
        @BindView(R.id.ll_recommond_flag)
        LinearLayout mLlRecommandFlag;

        public InfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
