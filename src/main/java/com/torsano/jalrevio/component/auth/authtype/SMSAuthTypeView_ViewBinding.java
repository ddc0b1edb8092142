/*
 * View binding for SMSAuthTypeView: the constructor looks up each annotated view by id in the
 * source view and assigns it to the matching target field, and unbind clears those fields and the
 * target reference.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SMSAuthTypeView_ViewBinding implements Unbinder {
  private SMSAuthTypeView target;

  @UiThread
  public SMSAuthTypeView_ViewBinding(SMSAuthTypeView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mTvOwnerPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_owner_phonenumber, "field 'mTvOwnerPhonenumber'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mBtnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSAuthTypeView target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mTvOwnerPhonenumber = null;
    target.mEtVerifyCode = null;
    target.mBtnGetVerifyCode = null;
  }
}
