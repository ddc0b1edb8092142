/*
 * Looks up the icon and label views of a LivingHomeItem.LivingHomeHolder in a row view, and later
 * releases them. Each lookup throws if the id is missing or the view has the wrong type. unbind
 * nulls both fields and throws IllegalStateException if called a second time.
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

public class LivingHomeItem$LivingHomeHolder_ViewBinding implements Unbinder {
    private LivingHomeItem.LivingHomeHolder target;

    @UiThread
    public LivingHomeItem$LivingHomeHolder_ViewBinding(LivingHomeItem.LivingHomeHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivingHomeItem.LivingHomeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above instead of running again.
        this.target = null;

        target.mIvIcon = null;
        target.mTvLabel = null;
    }
}
