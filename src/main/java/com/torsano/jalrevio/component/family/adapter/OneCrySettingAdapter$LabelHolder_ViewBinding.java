/*
 * Binds the single hint text view of a LabelHolder, and unbind clears it. A binding can be unbound
 * once; a second call throws because the target is already gone.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCrySettingAdapter$LabelHolder_ViewBinding implements Unbinder {
    private OneCrySettingAdapter.LabelHolder target;

    @UiThread
    public OneCrySettingAdapter$LabelHolder_ViewBinding(OneCrySettingAdapter.LabelHolder target, View source) {
        this.target = target;

        // Throws with the field name if the hint layout lacks this id or it is not a TextView.
        target.mTvPageHint = Utils.findRequiredViewAsType(source, R.id.tv_one_cry_setting_page_hint, "field 'mTvPageHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneCrySettingAdapter.LabelHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPageHint = null;
    }
}
