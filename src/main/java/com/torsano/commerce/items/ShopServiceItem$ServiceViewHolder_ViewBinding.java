/*
 * Binds a ServiceViewHolder's icon ImageView and label TextView to views in its row, failing if
 * either is absent, and clears them on unbind. The constructor keeps the holder as target; unbind
 * nulls both fields before target, so it succeeds once.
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

public class ShopServiceItem$ServiceViewHolder_ViewBinding implements Unbinder {
    private ShopServiceItem.ServiceViewHolder target;

    @UiThread
    public ShopServiceItem$ServiceViewHolder_ViewBinding(ShopServiceItem.ServiceViewHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopServiceItem.ServiceViewHolder target = this.target;
        // Reached on a repeated unbind, after target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvIcon = null;
        target.mTvLabel = null;

        this.target = null;
    }
}
