/*
 * Connects the device image cell's holder to its image view, found by id in the cell layout.
 * unbind clears that field and throws on a second call, and a subclass that overrides unbind must
 * call this version.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DeviceAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.NormalViewHolder target;

  @UiThread
  public DeviceAdapter$NormalViewHolder_ViewBinding(DeviceAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Throws if the cell layout lacks this id or the view is not an ImageView.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
  }
}
