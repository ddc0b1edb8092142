/*
 * Fills a ShopCarAdapter.GroupHodler's header checkbox and title from a group row and clears both
 * in unbind. ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding.
 */
package com.torsano.commerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopCarAdapter$GroupHodler_ViewBinding implements Unbinder {
    private ShopCarAdapter.GroupHodler holder;

    @UiThread
    public ShopCarAdapter$GroupHodler_ViewBinding(ShopCarAdapter.GroupHodler holder, View view) {
        this.holder = holder;
        holder.shopCarStatusHeader = Utils.findRequiredViewAsType(view, R.id.shop_car_status_header, "field 'shopCarStatusHeader'", CheckBox.class);
        holder.shopCarGroupTitle = Utils.findRequiredViewAsType(view, R.id.shop_car_group_title, "field 'shopCarGroupTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // As in the child binding, a null holder means unbind already ran, so a repeat call throws
        // rather than clearing again.
        ShopCarAdapter.GroupHodler target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.shopCarStatusHeader = null;
        target.shopCarGroupTitle = null;
    }
}
