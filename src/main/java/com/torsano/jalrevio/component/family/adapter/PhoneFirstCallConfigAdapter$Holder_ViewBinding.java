/*
 * Connects a PhoneFirstCallConfigAdapter.Holder to the views in its row and later lets them go.
 * The constructor looks each view up by id in source and stores it in a holder field. unbind
 * clears those fields and may run only once.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class PhoneFirstCallConfigAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the holder that was bound. unbind sets it to null, and that null marks the bindings as
   * cleared.
   */
  private PhoneFirstCallConfigAdapter.Holder mTarget;

  @UiThread
  public PhoneFirstCallConfigAdapter$Holder_ViewBinding(PhoneFirstCallConfigAdapter.Holder target,
      View source) {
    mTarget = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mIbToggle = Utils.findRequiredViewAsType(source, R.id.ib_toggle, "field 'mIbToggle'", ImageButton.class);
    // The divider is stored as a plain View, so no cast is made.
    target.mVLine = Utils.findRequiredView(source, R.id.v_item_split_line, "field 'mVLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFirstCallConfigAdapter.Holder target = mTarget;
    // A second unbind finds mTarget already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTvName = null;
    target.mTvRole = null;
    target.mIbToggle = null;
    target.mVLine = null;
  }
}
