/*
 * Looks up views in an inflated layout root, stores them in NewCarLockControlActivity's fields,
 * and routes four clickable views to the activity's single onClick, which must tell them apart by
 * the View it receives. The constructor must run on the UI thread. It keeps the target and the
 * four clickable views so that unbind can null each bound field and detach each listener.
 * ButterKnife's Utils throws if a required id is missing or a view has the wrong type, so the
 * layout and the field types must agree.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.jalrevio.R;

public class NewCarLockControlActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the "still bound" flag: unbind sets it to null, and a second unbind then fails.
   */
  private NewCarLockControlActivity target;

  /**
   * The four View fields exist only so unbind can remove the click listeners. The down and up
   * button containers have no field in the activity, so these are the only references to them.
   */
  private View rlDeviceInfoView;

  private View rlAddDeviceView;

  private View llDownBtnView;

  private View llUpBtnView;

  @UiThread
  public NewCarLockControlActivity_ViewBinding(final NewCarLockControlActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It is looked up first as a plain View, so
    // the same view can both receive a listener and be cast for its field.
    View view;
    target.ivDeviceLockControlIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_lock_control_icon, "field 'ivDeviceLockControlIcon'", ImageView.class);
    target.tvCarlockControlName = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_name, "field 'tvCarlockControlName'", MarqueeTextView.class);
    target.tvCarlockControlState = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_state, "field 'tvCarlockControlState'", TextView.class);
    // BatteryView is not imported, so it resolves to a class in this same package. The activity
    // field must have that type, or the cast check throws.
    target.tvCarChargeControl = Utils.findRequiredViewAsType(source, R.id.tv_car_charge_control, "field 'tvCarChargeControl'", BatteryView.class);
    target.tvCarChargeNumControl = Utils.findRequiredViewAsType(source, R.id.tv_car_charge_num_control, "field 'tvCarChargeNumControl'", TextView.class);
    // The description names both the field and the method, so the error raised for a missing id
    // covers both uses of the view.
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'rlDeviceInfo' and method 'onClick'");
    target.rlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'rlDeviceInfo'", RelativeLayout.class);
    rlDeviceInfoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // resets, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCarlockUncon = Utils.findRequiredViewAsType(source, R.id.iv_carlock_uncon, "field 'ivCarlockUncon'", ImageView.class);
    target.ivControlAnimation = Utils.findRequiredViewAsType(source, R.id.iv_control_animation, "field 'ivControlAnimation'", ImageView.class);
    target.tvCarlockControlDownBtn = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_down_btn, "field 'tvCarlockControlDownBtn'", TextView.class);
    target.tvCarlockControlUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_carlock_control_up_btn, "field 'tvCarlockControlUpBtn'", TextView.class);
    target.llCarlockContainer = Utils.findRequiredViewAsType(source, R.id.ll_carlock_container, "field 'llCarlockContainer'", RelativeLayout.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_adddevice, "field 'rlAdddevice' and method 'onClick'");
    target.rlAdddevice = Utils.castView(view, R.id.rl_adddevice, "field 'rlAdddevice'", RelativeLayout.class);
    rlAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAddDeviceRoot = Utils.findRequiredViewAsType(source, R.id.rl_add_device_root, "field 'rlAddDeviceRoot'", RelativeLayout.class);
    // Only the listener is wanted for this container. The lookup still fails if the id is absent,
    // because the method binding is required.
    view = Utils.findRequiredView(source, R.id.ll_carlock_control_down_btn, "method 'onClick'");
    llDownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_carlock_control_up_btn, "method 'onClick'");
    llUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarLockControlActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields are nulled, so the bindings count as
    // cleared from this point on.
    this.target = null;

    target.ivDeviceLockControlIcon = null;
    target.tvCarlockControlName = null;
    target.tvCarlockControlState = null;
    target.tvCarChargeControl = null;
    target.tvCarChargeNumControl = null;
    target.rlDeviceInfo = null;
    target.ivCarlockUncon = null;
    target.ivControlAnimation = null;
    target.tvCarlockControlDownBtn = null;
    target.tvCarlockControlUpBtn = null;
    target.llCarlockContainer = null;
    target.tvAddDevice = null;
    target.rlAdddevice = null;
    target.rlAddDeviceRoot = null;

    // Each anonymous listener holds the activity through target, so removing it stops the views
    // from keeping the activity reachable after unbind.
    rlDeviceInfoView.setOnClickListener(null);
    rlDeviceInfoView = null;
    rlAddDeviceView.setOnClickListener(null);
    rlAddDeviceView = null;
    llDownBtnView.setOnClickListener(null);
    llDownBtnView = null;
    llUpBtnView.setOnClickListener(null);
    llUpBtnView = null;
  }
}
