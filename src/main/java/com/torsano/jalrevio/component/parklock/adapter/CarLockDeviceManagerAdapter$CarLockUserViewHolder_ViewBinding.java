/*
 * Binds the view fields of a device-row holder from CarLockDeviceManagerAdapter by looking up each
 * required child of the row view by resource id and casting it to the expected widget type, then
 * clears them again on unbind. The constructor runs once with the inflated row. After that, unbind
 * may run only once, because it nulls the stored target and throws if it is called again.
 */
package com.torsano.jalrevio.component.parklock.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.parklock.activity.BatteryView;

public final class CarLockDeviceManagerAdapter$CarLockUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder only between construction and unbind; a null value means the bindings
   * were already cleared.
   */
  private CarLockDeviceManagerAdapter.CarLockUserViewHolder target;

  @UiThread
  public CarLockDeviceManagerAdapter$CarLockUserViewHolder_ViewBinding(
      CarLockDeviceManagerAdapter.CarLockUserViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the row
    // layout or the view has another type, so removing or retyping any of these ids in the layout
    // breaks row creation.
    target.mTvCarlockDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_carlock_device_name, "field 'mTvCarlockDeviceName'", TextView.class);
    target.mTvCarlockDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_carlock_device_state, "field 'mTvCarlockDeviceState'", TextView.class);
    target.mLlDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'mLlDeviceInfo'", RelativeLayout.class);
    target.mLlCarAddUser = Utils.findRequiredViewAsType(source, R.id.ll_carlock_device, "field 'mLlCarAddUser'", LinearLayout.class);
    // The charge field must be the app's BatteryView in the layout, even though its id reads like
    // a text view.
    target.mTvCarCharge = Utils.findRequiredViewAsType(source, R.id.tv_car_charge, "field 'mTvCarCharge'", BatteryView.class);
    target.mTvCarChageNum = Utils.findRequiredViewAsType(source, R.id.tv_car_chage_num, "field 'mTvCarChageNum'", TextView.class);
    target.mTvcarLockDeviceEdit = Utils.findRequiredViewAsType(source, R.id.tvcar_lock_device_edit, "field 'mTvcarLockDeviceEdit'", TextView.class);
    target.mCarLockDeviceDelete = Utils.findRequiredViewAsType(source, R.id.car_lock_device_delete, "field 'mCarLockDeviceDelete'", TextView.class);
    target.mCarLockSelected = Utils.findRequiredViewAsType(source, R.id.carlock_selected, "field 'mCarLockSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarLockDeviceManagerAdapter.CarLockUserViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so callers must unbind each
    // binding at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, and the holder must
    // not be used for drawing afterwards.
    target.mTvCarlockDeviceName = null;
    target.mTvCarlockDeviceState = null;
    target.mLlDeviceInfo = null;
    target.mLlCarAddUser = null;
    target.mTvCarCharge = null;
    target.mTvCarChageNum = null;
    target.mTvcarLockDeviceEdit = null;
    target.mCarLockDeviceDelete = null;
    target.mCarLockSelected = null;
  }
}
