/*
 * Binds the nine text fields of DeviceInfoActivity by id and sends clicks on the show-more and
 * repair-record rows to its onViewClicked. The two rows are kept so unbind can remove their
 * listeners.
 */
package com.torsano.jalrevio.component.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View showMoreView;

  private View fixRecordView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tv_device_code, "field 'mTvDeviceCode'", TextView.class);
    target.mTvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.tv_device_level, "field 'mTvDeviceLevel'", TextView.class);
    target.mTvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'mTvDeviceLocation'", TextView.class);
    target.mTvDeviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvDeviceUser = Utils.findRequiredViewAsType(source, R.id.tv_device_user, "field 'mTvDeviceUser'", TextView.class);
    target.mTvDeviceDescribe = Utils.findRequiredViewAsType(source, R.id.tv_device_describe, "field 'mTvDeviceDescribe'", TextView.class);
    // The row itself is not stored in the activity; it is only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_show_more, "method 'onViewClicked'");
    showMoreView = view;
    // Debounced, so a quick double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both rows share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_fix_record, "method 'onViewClicked'");
    fixRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mTvDeviceType = null;
    target.mTvDeviceCode = null;
    target.mTvDeviceLevel = null;
    target.mTvDeviceLocation = null;
    target.mTvDeviceBrand = null;
    target.mTvDeviceModel = null;
    target.mTvDeviceUser = null;
    target.mTvDeviceDescribe = null;

    // Removing the listeners drops the references the two rows hold to the activity.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    fixRecordView.setOnClickListener(null);
    fixRecordView = null;
  }
}
