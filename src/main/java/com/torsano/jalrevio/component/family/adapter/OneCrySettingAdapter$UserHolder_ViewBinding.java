/*
 * Binds a UserHolder's name text and divider from the item view, and unbind clears both. A binding
 * can be unbound once; a second call throws because the target was already dropped.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCrySettingAdapter$UserHolder_ViewBinding implements Unbinder {
    private OneCrySettingAdapter.UserHolder target;

    @UiThread
    public OneCrySettingAdapter$UserHolder_ViewBinding(OneCrySettingAdapter.UserHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, naming the field, when the holder
        // is built.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mVLine = Utils.findRequiredView(source, R.id.v_item_split_line, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OneCrySettingAdapter.UserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mVLine = null;
    }
}
