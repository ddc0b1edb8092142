/*
 * Attaches a ShopViewHolder's five view fields (logo, name, location text, right arrow and
 * divider) to views looked up in the row, and releases them on unbind. The constructor stores the
 * holder as target before assigning fields; unbind clears every field, then target, so a second
 * call throws.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopItem$ShopViewHolder_ViewBinding implements Unbinder {
    private ShopItem.ShopViewHolder target;

    @UiThread
    public ShopItem$ShopViewHolder_ViewBinding(ShopItem.ShopViewHolder target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        // The divider is looked up as a plain View with no type cast, unlike the other four.
        target.mVShopDivider = Utils.findRequiredView(source, R.id.v_shop_divider, "field 'mVShopDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopItem.ShopViewHolder target = this.target;
        // Throws when this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvPic = null;
        target.mTvShopName = null;
        target.mTvLocation = null;
        target.mIvRightArrow = null;
        target.mVShopDivider = null;

        this.target = null;
    }
}
