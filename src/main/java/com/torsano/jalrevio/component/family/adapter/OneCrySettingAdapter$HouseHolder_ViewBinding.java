/*
 * Binds a HouseHolder's house name text, arrow image and divider from the item view, and unbind
 * clears them again. A binding can be unbound only once: after the first call the target is gone
 * and a second call throws.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCrySettingAdapter$HouseHolder_ViewBinding implements Unbinder {
    private OneCrySettingAdapter.HouseHolder target;

    @UiThread
    public OneCrySettingAdapter$HouseHolder_ViewBinding(OneCrySettingAdapter.HouseHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, naming the field, as soon as a
        // HouseHolder is created.
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mVLine = Utils.findRequiredView(source, R.id.v_item_split_line, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OneCrySettingAdapter.HouseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first is what turns a repeated unbind into an exception.
        this.target = null;

        target.mTvHouseName = null;
        target.mIvArrow = null;
        target.mVLine = null;
    }
}
