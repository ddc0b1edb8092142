/*
 * Binds the reason container of RejectReasonAcitvity to R.id.ll_reason in the source view, and
 * clears that field again when unbind is called.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RejectReasonAcitvity_ViewBinding implements Unbinder {
  private RejectReasonAcitvity target;

  @UiThread
  public RejectReasonAcitvity_ViewBinding(RejectReasonAcitvity target, View source) {
    this.target = target;

    target.mLlreason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlreason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectReasonAcitvity target = this.target;
    // Nulling target afterwards makes any repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlreason = null;
  }
}
