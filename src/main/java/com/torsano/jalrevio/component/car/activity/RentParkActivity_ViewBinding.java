/*
 * Connects RentParkActivity's error bar and reload button fields to views found by id in the given
 * root view. The constructor fails if either view is missing or has the wrong type; unbind nulls
 * both fields, and a second unbind throws IllegalStateException.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentParkActivity_ViewBinding implements Unbinder {
  private RentParkActivity target;

  @UiThread
  public RentParkActivity_ViewBinding(RentParkActivity target, View source) {
    this.target = target;

    target.mEmptyll = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mEmptyll'", LinearLayout.class);
    target.mBtReLoad = Utils.findRequiredViewAsType(source, R.id.bt_nonet_reload, "field 'mBtReLoad'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentParkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.mEmptyll = null;
    target.mBtReLoad = null;
  }
}
