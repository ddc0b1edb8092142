/*
 * Connects the payment success screen's two text views to its fields by looking up each id in the
 * given root view and checking its type. unbind nulls both fields and drops the target, so it can
 * run only once. A second call throws IllegalStateException.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SurroundPaySuccessActivity_ViewBinding implements Unbinder {
  private SurroundPaySuccessActivity target;

  @UiThread
  public SurroundPaySuccessActivity_ViewBinding(SurroundPaySuccessActivity target, View source) {
    this.target = target;

    // The lookup throws when the layout has no view with this id or the view is not a TextView, so
    // the layout must contain both ids.
    target.mBuyAgainImage = Utils.findRequiredViewAsType(source, R.id.tx_panic_buy_order, "field 'mBuyAgainImage'", TextView.class);
    target.mShowOrder = Utils.findRequiredViewAsType(source, R.id.tx_show_order, "field 'mShowOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurroundPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyAgainImage = null;
    target.mShowOrder = null;
  }
}
