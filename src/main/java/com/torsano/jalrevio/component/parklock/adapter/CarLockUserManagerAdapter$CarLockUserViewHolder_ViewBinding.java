/*
 * Binds the six child views of a user row from CarLockUserManagerAdapter to the holder's fields by
 * id and type, and nulls them again on unbind. @CallSuper on unbind requires any subclass override
 * to call this version. Like the device-row binding, each instance can be unbound only once.
 */
package com.torsano.jalrevio.component.parklock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

public class CarLockUserManagerAdapter$CarLockUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Remains non-null until unbind clears it.
   */
  private CarLockUserManagerAdapter.CarLockUserViewHolder target;

  @UiThread
  public CarLockUserManagerAdapter$CarLockUserViewHolder_ViewBinding(
      CarLockUserManagerAdapter.CarLockUserViewHolder target, View source) {
    this.target = target;

    target.mTvCarLockName = Utils.findRequiredViewAsType(source, R.id.tv_car_lock_name, "field 'mTvCarLockName'", TextView.class);
    target.mTvCarlockAdduserName = Utils.findRequiredViewAsType(source, R.id.tv_carlock_adduser_name, "field 'mTvCarlockAdduserName'", TextView.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mLlCarAddUser = Utils.findRequiredViewAsType(source, R.id.ll_car_add_user, "field 'mLlCarAddUser'", LinearLayout.class);
    target.mdelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mdelete'", TextView.class);
    // The icon id must refer to a MaskedImage in the row layout, or the type check fails when the
    // row is created.
    target.mCarlockUserIcon = Utils.findRequiredViewAsType(source, R.id.carlock_user_icon, "field 'mCarlockUserIcon'", MaskedImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockUserManagerAdapter.CarLockUserViewHolder target = this.target;
    // Calling unbind a second time throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarLockName = null;
    target.mTvCarlockAdduserName = null;
    target.mLlUserInfo = null;
    target.mLlCarAddUser = null;
    target.mdelete = null;
    target.mCarlockUserIcon = null;
  }
}
