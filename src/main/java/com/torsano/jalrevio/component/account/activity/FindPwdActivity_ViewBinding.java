/*
 * Connects FindPwdActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each view by id in the given root and casts it to the field's type; the
 * quoted field name appears in the error raised when a required view is missing or of another
 * type. unbind may run once: it drops the stored target first, then nulls every bound field.
 */
package com.torsano.jalrevio.component.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.mEtNameFindPwd = Utils.findRequiredViewAsType(source, R.id.et_name_findPwd, "field 'mEtNameFindPwd'", ClearEditText.class);
    target.mImgCloseFindPwd = Utils.findRequiredViewAsType(source, R.id.img_close_findPwd, "field 'mImgCloseFindPwd'", ImageView.class);
    target.mRlNameFindPwd = Utils.findRequiredViewAsType(source, R.id.rl_name_findPwd, "field 'mRlNameFindPwd'", RelativeLayout.class);
    target.mEtCodeFindPwd = Utils.findRequiredViewAsType(source, R.id.et_code_findPwd, "field 'mEtCodeFindPwd'", ClearEditText.class);
    target.mBtnGetCodeFindPwd = Utils.findRequiredViewAsType(source, R.id.btn_getCode_findPwd, "field 'mBtnGetCodeFindPwd'", Button.class);
    target.mRlCodeFindPwd = Utils.findRequiredViewAsType(source, R.id.rl_code_findPwd, "field 'mRlCodeFindPwd'", RelativeLayout.class);
    target.mBtNextFindPwd = Utils.findRequiredViewAsType(source, R.id.bt_next_findPwd, "field 'mBtNextFindPwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNameFindPwd = null;
    target.mImgCloseFindPwd = null;
    target.mRlNameFindPwd = null;
    target.mEtCodeFindPwd = null;
    target.mBtnGetCodeFindPwd = null;
    target.mRlCodeFindPwd = null;
    target.mBtNextFindPwd = null;
  }
}
