/*
 * Binds the activity's list view. The constructor finds lv_carlock_user in the source view as a
 * SlideUserListView and stores it in the activity. unbind clears that field and nulls its target,
 * so a second call throws IllegalStateException.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CarLockUserActivity_ViewBinding implements Unbinder {
  private CarLockUserActivity target;

  @UiThread
  public CarLockUserActivity_ViewBinding(CarLockUserActivity target, View source) {
    this.target = target;

    target.mLvCarlockUser = Utils.findRequiredViewAsType(source, R.id.lv_carlock_user, "field 'mLvCarlockUser'", SlideUserListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCarlockUser = null;
  }
}
