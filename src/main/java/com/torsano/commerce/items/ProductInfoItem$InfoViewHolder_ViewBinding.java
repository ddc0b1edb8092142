/*
 * Attaches the five views of a ProductInfoItem.InfoViewHolder to one inflated product-info layout
 * and detaches them again. The constructor resolves each id in source and checks its type,
 * throwing when a view is missing or mismatched. unbind forgets the holder and nulls all five
 * fields. Calling unbind twice throws IllegalStateException, since the first call clears the
 * holder reference.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ProductInfoItem$InfoViewHolder_ViewBinding implements Unbinder {
    private ProductInfoItem.InfoViewHolder target;

    @UiThread
    public ProductInfoItem$InfoViewHolder_ViewBinding(ProductInfoItem.InfoViewHolder target, View source) {
        this.target = target;

        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'mTvMoneyFlag'", TextView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'mTvRealPrice'", TextView.class);
        target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mTvMarketPrice'", TextView.class);
        // The recommend-flag container is bound as a LinearLayout, matching the field type in
        // InfoViewHolder.
        target.mLlRecommandFlag = Utils.findRequiredViewAsType(source, R.id.ll_recommond_flag, "field 'mLlRecommandFlag'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductInfoItem.InfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvProductName = null;
        target.mTvMoneyFlag = null;
        target.mTvRealPrice = null;
        target.mTvMarketPrice = null;
        target.mLlRecommandFlag = null;
    }
}
