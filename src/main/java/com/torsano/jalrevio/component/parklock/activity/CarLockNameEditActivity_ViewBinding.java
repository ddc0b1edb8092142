/*
 * Assigns the ClearEditText with id ce_car_lock_name_edit in the source view to
 * CarLockNameEditActivity's mCeCarLockNameEdit, throwing if the view is absent or has another
 * type; unbind releases that field.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class CarLockNameEditActivity_ViewBinding implements Unbinder {
  private CarLockNameEditActivity target;

  @UiThread
  public CarLockNameEditActivity_ViewBinding(CarLockNameEditActivity target, View source) {
    this.target = target;
    target.mCeCarLockNameEdit = Utils.findRequiredViewAsType(source, R.id.ce_car_lock_name_edit, "field 'mCeCarLockNameEdit'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockNameEditActivity target = this.target;
    // Guards against a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeCarLockNameEdit = null;
  }
}
