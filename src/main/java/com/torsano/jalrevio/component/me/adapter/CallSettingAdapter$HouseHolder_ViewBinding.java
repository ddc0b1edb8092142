/*
 * Connects a house row holder to its views. The constructor looks up the house-name text and the
 * arrow image by id in the row view, and unbind later clears both fields so the holder no longer
 * refers to the row's views.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CallSettingAdapter$HouseHolder_ViewBinding implements Unbinder {
  private CallSettingAdapter.HouseHolder target;

  @UiThread
  public CallSettingAdapter$HouseHolder_ViewBinding(CallSettingAdapter.HouseHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view has a different type; the
    // quoted field name labels that error.
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSettingAdapter.HouseHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHouseName = null;
    target.mIvArrow = null;
  }
}
