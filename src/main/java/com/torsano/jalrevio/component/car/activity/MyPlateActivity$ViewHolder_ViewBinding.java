/*
 * ButterKnife binding that fills the three TextView fields of MyPlateActivity.ViewHolder from one
 * row view and nulls them again in unbind.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MyPlateActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyPlateActivity.ViewHolder target;

  @UiThread
  public MyPlateActivity$ViewHolder_ViewBinding(MyPlateActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not a TextView, and the
    // quoted field name is used in that error message.
    target.mTvCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mTvCarPlate'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mTvCarPlateSel = Utils.findRequiredViewAsType(source, R.id.tv_car_plate_sel, "field 'mTvCarPlateSel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlateActivity.ViewHolder target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarPlate = null;
    target.mTvCarType = null;
    target.mTvCarPlateSel = null;
  }
}
