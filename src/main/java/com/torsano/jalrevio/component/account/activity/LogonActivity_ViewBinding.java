/*
 * Connects LogonActivity's view fields to views in the given layout and clears them again. The
 * constructor looks up each of the eight fields by id with Utils.findRequiredViewAsType, which
 * fails with a message naming the field when the view is absent or of another type. unbind nulls
 * the same eight fields and works only once.
 */
package com.torsano.jalrevio.component.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class LogonActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LogonActivity target;

  @UiThread
  public LogonActivity_ViewBinding(LogonActivity target, View source) {
    this.target = target;

    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username_login, "field 'mEtUsername'", ClearEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'mEtPassword'", EditText.class);
    target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login_login, "field 'mBtLogin'", Button.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd_login, "field 'mTvForgetPwd'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_login, "field 'mTvRegister'", Button.class);
    target.mBtnTourist = Utils.findRequiredViewAsType(source, R.id.btn_tourist_login, "field 'mBtnTourist'", Button.class);
    target.mIvEyes = Utils.findRequiredViewAsType(source, R.id.iv_eyes_login, "field 'mIvEyes'", ImageView.class);
    target.mRlEyes = Utils.findRequiredViewAsType(source, R.id.rl_eyeLayout_login, "field 'mRlEyes'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogonActivity target = this.target;
    // A second unbind throws here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtLogin = null;
    target.mTvForgetPwd = null;
    target.mTvRegister = null;
    target.mBtnTourist = null;
    target.mIvEyes = null;
    target.mRlEyes = null;
  }
}
