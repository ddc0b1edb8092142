/*
 * Binds the fragment's tab indicator and pager from its root view by id, failing if either view is
 * missing or has the wrong type. unbind clears both fields and the target, so a second call
 * throws.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.viewpagerindicator.CustomTabIndicator;

public class AroudOrderFragment_ViewBinding implements Unbinder {
    private AroudOrderFragment target;

    @UiThread
    public AroudOrderFragment_ViewBinding(AroudOrderFragment target, View source) {
        this.target = target;
        // The description string names the field in the error raised when the view is absent or of
        // another type.
        target.setOrderType = (CustomTabIndicator) Utils.findRequiredViewAsType(source, R.id.ct_order_type, "field 'setOrderType'", CustomTabIndicator.class);
        target.mVpPagers = (ViewPager) Utils.findRequiredViewAsType(source, R.id.vp_pagers, "field 'mVpPagers'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AroudOrderFragment target = this.target;
        // The target is nulled on the first call, so this check rejects any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.setOrderType = null;
        target.mVpPagers = null;
    }
}
