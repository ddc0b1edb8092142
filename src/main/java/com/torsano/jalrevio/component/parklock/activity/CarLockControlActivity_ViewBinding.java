/*
 * Binds the activity's annotated fields to views found under the given source view and sends
 * clicks on three of them to the activity's onClick. Each lookup is required, so a missing or
 * mistyped view makes the Butter Knife Utils call fail with the quoted field description. The
 * three clickable views are kept so unbind can remove their listeners. unbind nulls every field
 * and may run only once.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CarLockControlActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private CarLockControlActivity target;

  private View viewDeviceInfo;

  private View viewControlBtn;

  private View viewAddDevice;

  @UiThread
  public CarLockControlActivity_ViewBinding(final CarLockControlActivity target, View source) {
    this.target = target;

    View view;
    target.mIvDeviceLockControlIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_lock_control_icon, "field 'mIvDeviceLockControlIcon'", ImageView.class);
    target.mTvCarlockControlName = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_name, "field 'mTvCarlockControlName'", TextView.class);
    target.mTvCarlockControlState = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_state, "field 'mTvCarlockControlState'", TextView.class);
    target.mTvCarChargeControl = Utils.findRequiredViewAsType(source, R.id.tv_car_charge_control, "field 'mTvCarChargeControl'", BatteryView.class);
    target.mTvCarChargeNumControl = Utils.findRequiredViewAsType(source, R.id.tv_car_charge_num_control, "field 'mTvCarChargeNumControl'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports what needs
    // this view.
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'mRlDeviceInfo' and method 'onClick'");
    target.mRlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'mRlDeviceInfo'", RelativeLayout.class);
    viewDeviceInfo = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // delivered. Rapid double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCarlockState = Utils.findRequiredViewAsType(source, R.id.tv_carlock_state, "field 'mTvCarlockState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_carlock_control_btn, "field 'mTvCarlockControlBtn' and method 'onClick'");
    target.mTvCarlockControlBtn = Utils.castView(view, R.id.tv_carlock_control_btn, "field 'mTvCarlockControlBtn'", TextView.class);
    viewControlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlCarlockContainer = Utils.findRequiredViewAsType(source, R.id.ll_carlock_container, "field 'mLlCarlockContainer'", LinearLayout.class);
    target.mTvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'mTvAddDevice'", TextView.class);
    target.mRlAddDeviceRoot = Utils.findRequiredViewAsType(source, R.id.rl_add_device_root, "field 'mRlAddDeviceRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_adddevice, "field 'mRlAdddevice' and method 'onClick'");
    target.mRlAdddevice = Utils.castView(view, R.id.rl_adddevice, "field 'mRlAdddevice'", RelativeLayout.class);
    viewAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCarlockUncon = Utils.findRequiredViewAsType(source, R.id.iv_carlock_uncon, "field 'mIvCarlockUncon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockControlActivity target = this.target;
    // A second call throws instead of running the clearing again on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDeviceLockControlIcon = null;
    target.mTvCarlockControlName = null;
    target.mTvCarlockControlState = null;
    target.mTvCarChargeControl = null;
    target.mTvCarChargeNumControl = null;
    target.mRlDeviceInfo = null;
    target.mTvCarlockState = null;
    target.mTvCarlockControlBtn = null;
    target.mLlCarlockContainer = null;
    target.mTvAddDevice = null;
    target.mRlAddDeviceRoot = null;
    target.mRlAdddevice = null;
    target.mIvCarlockUncon = null;

    // Removing the listeners drops the anonymous listeners that still hold the activity, and
    // nulling the fields releases the views.
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewControlBtn.setOnClickListener(null);
    viewControlBtn = null;
    viewAddDevice.setOnClickListener(null);
    viewAddDevice = null;
  }
}
