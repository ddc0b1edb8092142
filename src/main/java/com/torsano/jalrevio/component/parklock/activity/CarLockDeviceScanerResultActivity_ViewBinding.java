/*
 * Assigns the TextView with id tv_car_scaner_result in the source view to
 * CarLockDeviceScanerResultActivity's mTvCarScanerResult, throwing if the view is absent or is not
 * a TextView.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CarLockDeviceScanerResultActivity_ViewBinding implements Unbinder {
  private CarLockDeviceScanerResultActivity target;

  @UiThread
  public CarLockDeviceScanerResultActivity_ViewBinding(CarLockDeviceScanerResultActivity target,
      View source) {
    this.target = target;

    target.mTvCarScanerResult = Utils.findRequiredViewAsType(source, R.id.tv_car_scaner_result, "field 'mTvCarScanerResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockDeviceScanerResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the field marks the binding as spent, so any later unbind
    // call hits the check above and throws.
    this.target = null;

    target.mTvCarScanerResult = null;
  }
}
