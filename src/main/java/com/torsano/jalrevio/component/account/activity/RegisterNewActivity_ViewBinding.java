/*
 * Connects RegisterNewActivity's view fields to the views under a given root. The constructor
 * looks up each id, casts the view to the field's type and stores it, and unbind clears the same
 * fields. The binding has to exist before the activity reads its fields, and unbind can be called
 * only once.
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

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings have already been cleared.
   */
  private RegisterNewActivity target;

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field text is used in that error message.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'mUsername'", ClearEditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_code_register, "field 'mEtCaptcha'", ClearEditText.class);
    target.mBtGetCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_getCode_register, "field 'mBtGetCaptcha'", Button.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_setPwd_register, "field 'mPassword'", EditText.class);
    target.mBtRegister = Utils.findRequiredViewAsType(source, R.id.bt_register_register, "field 'mBtRegister'", Button.class);
    target.mlbshowagreement_text = Utils.findRequiredViewAsType(source, R.id.tv_agreement_register, "field 'mlbshowagreement_text'", TextView.class);
    target.mTourist = Utils.findRequiredViewAsType(source, R.id.btn_tourist_register, "field 'mTourist'", Button.class);
    target.mBtnLoginRegister = Utils.findRequiredViewAsType(source, R.id.btn_login_register, "field 'mBtnLoginRegister'", Button.class);
    target.mRl_logoLayout_register = Utils.findRequiredViewAsType(source, R.id.rl_logoLayout_register, "field 'mRl_logoLayout_register'", RelativeLayout.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode_register, "field 'mEtInviteCode'", ClearEditText.class);
    target.mRlEyes = Utils.findRequiredViewAsType(source, R.id.rl_eyeLayout_register, "field 'mRlEyes'", RelativeLayout.class);
    target.mIvEyes = Utils.findRequiredViewAsType(source, R.id.iv_eyes_register, "field 'mIvEyes'", ImageView.class);
    target.mTvVoiceSms = Utils.findRequiredViewAsType(source, R.id.tv_voice_sms, "field 'mTvVoiceSms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds references to
    // the views after unbind.
    target.mUsername = null;
    target.mEtCaptcha = null;
    target.mBtGetCaptcha = null;
    target.mPassword = null;
    target.mBtRegister = null;
    target.mlbshowagreement_text = null;
    target.mTourist = null;
    target.mBtnLoginRegister = null;
    target.mRl_logoLayout_register = null;
    target.mEtInviteCode = null;
    target.mRlEyes = null;
    target.mIvEyes = null;
    target.mTvVoiceSms = null;
  }
}
