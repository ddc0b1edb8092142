/*
 * Binds a ClientChildHolder's name text, toggle button and divider from the item view, and unbind
 * clears them again. A binding can be unbound only once: the first unbind drops the target, so a
 * second call throws.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCrySettingAdapter$ClientChildHolder_ViewBinding implements Unbinder {
    private OneCrySettingAdapter.ClientChildHolder target;

    @UiThread
    public OneCrySettingAdapter$ClientChildHolder_ViewBinding(OneCrySettingAdapter.ClientChildHolder target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field if the layout lacks that id or the view has
        // another type, so layout id changes surface here when the holder is built.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIbToggle = Utils.findRequiredViewAsType(source, R.id.ib_toggle, "field 'mIbToggle'", ImageButton.class);
        target.mVLine = Utils.findRequiredView(source, R.id.v_item_split_line, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OneCrySettingAdapter.ClientChildHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any repeated unbind fail at the null check
        // above.
        this.target = null;

        target.mTvName = null;
        target.mIbToggle = null;
        target.mVLine = null;
    }
}
