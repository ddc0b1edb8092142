/*
 * Stores the page-hint TextView from the label row into a PhoneFirstCallConfigAdapter.LabelHolder,
 * and clears it again on unbind, which may run only once.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class PhoneFirstCallConfigAdapter$LabelHolder_ViewBinding implements Unbinder {
  private PhoneFirstCallConfigAdapter.LabelHolder mTarget;

  @UiThread
  public PhoneFirstCallConfigAdapter$LabelHolder_ViewBinding(PhoneFirstCallConfigAdapter.LabelHolder target,
      View source) {
    mTarget = target;

    target.mTvPageHint = Utils.findRequiredViewAsType(source, R.id.tv_page_hint, "field 'mTvPageHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFirstCallConfigAdapter.LabelHolder target = mTarget;
    // mTarget is set to null before the field is cleared, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTvPageHint = null;
  }
}
