/*
 * Binds SetPwdActivity's two password fields and its commit button from a view hierarchy, and
 * sends button clicks to the activity's onClick through a DebouncingOnClickListener. The
 * constructor must run before the activity reads those fields. unbind undoes everything exactly
 * once and detaches the listener kept in commitView.
 */
package com.torsano.jalrevio.component.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View commitView;

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // fails at bind time.
    target.mEtPwdSetPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_setPwd, "field 'mEtPwdSetPwd'", EditText.class);
    target.mEtConfirmpwdSetPwd = Utils.findRequiredViewAsType(source, R.id.et_confirmpwd_setPwd, "field 'mEtConfirmpwdSetPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_setPwd, "field 'mBtnCommitSetPwd' and method 'onClick'");
    target.mBtnCommitSetPwd = Utils.castView(view, R.id.btn_commit_setPwd, "field 'mBtnCommitSetPwd'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwdSetPwd = null;
    target.mEtConfirmpwdSetPwd = null;
    target.mBtnCommitSetPwd = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
