/*
 * Assigns PhoneAuthTypeView's two bound fields from the layout passed to the constructor, which
 * ButterKnife.bind in PhoneAuthTypeView.initViews reaches, and clears them in unbind.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class PhoneAuthTypeView_ViewBinding implements Unbinder {
  private PhoneAuthTypeView target;

  @UiThread
  public PhoneAuthTypeView_ViewBinding(PhoneAuthTypeView target, View source) {
    this.target = target;

    target.mEtPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'mEtPersonName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
  }

  /**
   * Throws on a second call because the target is dropped on the first; after a successful call
   * both fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneAuthTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPersonName = null;
    target.mEtPhone = null;
  }
}
