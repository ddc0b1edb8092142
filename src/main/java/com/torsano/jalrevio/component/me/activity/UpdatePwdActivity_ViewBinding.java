/*
 * Binds UpdatePwdActivity to its layout. The three password fields and the confirm button are
 * looked up and cast, and button clicks call target.onClick through a debouncing listener. The
 * button view is also kept so unbind can remove that listener after clearing every field.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View confirmView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    target.mEtOldpwd = Utils.findRequiredViewAsType(source, R.id.etOldpwd, "field 'mEtOldpwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtReNewPwd = Utils.findRequiredViewAsType(source, R.id.etReNewPwd, "field 'mEtReNewPwd'", EditText.class);
    View view;
    // One lookup serves both the mButton field and the click binding. Its message names both uses,
    // so an error for a missing view reports each.
    view = Utils.findRequiredView(source, R.id.update_confirm, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.update_confirm, "field 'mButton'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldpwd = null;
    target.mEtNewPwd = null;
    target.mEtReNewPwd = null;
    target.mButton = null;

    // Removing the listener stops the button from calling onClick on an activity whose fields are
    // now null.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
