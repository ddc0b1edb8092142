/*
 * Connects an OpenTimeViewHolder's single TextView field to the open-time view in its row and
 * releases it on unbind. The constructor saves the holder as target; unbind nulls the field, then
 * target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopOperationTime$OpenTimeViewHolder_ViewBinding implements Unbinder {
    private ShopOperationTime.OpenTimeViewHolder target;

    @UiThread
    public ShopOperationTime$OpenTimeViewHolder_ViewBinding(ShopOperationTime.OpenTimeViewHolder target, View source) {
        this.target = target;

        target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopOperationTime.OpenTimeViewHolder target = this.target;
        // A second unbind sees a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOpenTime = null;

        this.target = null;
    }
}
