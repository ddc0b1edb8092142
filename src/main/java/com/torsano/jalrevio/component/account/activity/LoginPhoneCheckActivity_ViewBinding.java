/*
 * Binds LoginPhoneCheckActivity's five view fields to views found by id in the given root and
 * clears them on unbind. Each lookup fails with the quoted field name if the view is missing or
 * has another type. unbind may run only once: it nulls the stored target first, so a second call
 * throws IllegalStateException.
 */
package com.torsano.jalrevio.component.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class LoginPhoneCheckActivity_ViewBinding implements Unbinder {
  private LoginPhoneCheckActivity target;

  @UiThread
  public LoginPhoneCheckActivity_ViewBinding(LoginPhoneCheckActivity target, View source) {
    this.target = target;

    target.mTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_titleHint_identity, "field 'mTitleHint'", TextView.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'mEt'", ClearEditText.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode_identity, "field 'mBtnGetCode'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm_identity, "field 'mBtnConfirm'", Button.class);
    target.mSentHint = Utils.findRequiredViewAsType(source, R.id.tv_sentHint_identity, "field 'mSentHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneCheckActivity target = this.target;
    // target is null only after an earlier unbind, which is why that case throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleHint = null;
    target.mEt = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;
    target.mSentHint = null;
  }
}
