/*
 * Connects CarLockDeviceListActivity's mLvAddDivice field to the SlideListView with id
 * lv_add_divice inside the source view, failing at bind time if that view is missing or has
 * another type.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CarLockDeviceListActivity_ViewBinding implements Unbinder {
  private CarLockDeviceListActivity target;

  @UiThread
  public CarLockDeviceListActivity_ViewBinding(CarLockDeviceListActivity target, View source) {
    this.target = target;
    target.mLvAddDivice = Utils.findRequiredViewAsType(source, R.id.lv_add_divice, "field 'mLvAddDivice'", SlideListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockDeviceListActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAddDivice = null;
  }
}
