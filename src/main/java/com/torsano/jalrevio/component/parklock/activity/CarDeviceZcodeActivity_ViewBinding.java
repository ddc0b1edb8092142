/*
 * ButterKnife binding that sets the activity's mFlCarLock from the fl_car_lock view under source.
 * unbind clears that field and drops the target, and a second unbind throws IllegalStateException.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CarDeviceZcodeActivity_ViewBinding implements Unbinder {
  private CarDeviceZcodeActivity target;

  @UiThread
  public CarDeviceZcodeActivity_ViewBinding(CarDeviceZcodeActivity target, View source) {
    this.target = target;

    // Throws when the view is missing from source or is not a FrameLayout.
    target.mFlCarLock = Utils.findRequiredViewAsType(source, R.id.fl_car_lock, "field 'mFlCarLock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDeviceZcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlCarLock = null;
  }
}
