/*
 * Connects RegisterSucceedActivity's two button fields to views under a root, and unbind clears
 * them. Each lookup checks the view's id and type, and unbind can be called only once.
 */
package com.torsano.jalrevio.component.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RegisterSucceedActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private RegisterSucceedActivity target;

  @UiThread
  public RegisterSucceedActivity_ViewBinding(RegisterSucceedActivity target, View source) {
    this.target = target;

    // Throws if either button id is missing or the view is not a Button.
    target.mBtnNegetive = Utils.findRequiredViewAsType(source, R.id.btn_negetive_registerSucceed, "field 'mBtnNegetive'", Button.class);
    target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive_registerSucceed, "field 'mBtnPositive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSucceedActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNegetive = null;
    target.mBtnPositive = null;
  }
}
