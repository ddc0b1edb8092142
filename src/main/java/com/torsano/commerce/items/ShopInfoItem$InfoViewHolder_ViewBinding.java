/*
 * Wires an InfoViewHolder's two TextView fields to views found in its row, and undoes that on
 * unbind. The constructor stores the holder as target and fills both fields, failing if either
 * view is absent; unbind clears the fields and then target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopInfoItem$InfoViewHolder_ViewBinding implements Unbinder {
    private ShopInfoItem.InfoViewHolder target;

    @UiThread
    public ShopInfoItem$InfoViewHolder_ViewBinding(ShopInfoItem.InfoViewHolder target, View source) {
        this.target = target;

        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvDiscountFlag = Utils.findRequiredViewAsType(source, R.id.tv_discount_flag, "field 'mTvDiscountFlag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoItem.InfoViewHolder target = this.target;
        // Because target is nulled last, a repeated unbind ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvShopName = null;
        target.mTvDiscountFlag = null;

        this.target = null;
    }
}
