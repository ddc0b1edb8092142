/*
 * Binds the device-number header holder's single text view from its row and releases it on unbind.
 * The id must be present and the view must be a TextView, or the lookup throws.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthLetterBoxAdapter$DeviceNoHolder_ViewBinding implements Unbinder {
  private AuthLetterBoxAdapter.DeviceNoHolder target;

  @UiThread
  public AuthLetterBoxAdapter$DeviceNoHolder_ViewBinding(AuthLetterBoxAdapter.DeviceNoHolder target,
      View source) {
    this.target = target;

    target.mTvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_letter_box_device_no, "field 'mTvDeviceNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLetterBoxAdapter.DeviceNoHolder target = this.target;
    // Unbinding more than once throws, because the holder reference is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceNo = null;
  }
}
