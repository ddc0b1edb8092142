/*
 * Connects a user row holder to its four text views (name, user type, phone setting and multi
 * setting) by id from the row view, and releases them in unbind. The adapter writes to these
 * fields during binding, so the lookup must succeed before that.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CallSettingAdapter$UserHolder_ViewBinding implements Unbinder {
  private CallSettingAdapter.UserHolder target;

  @UiThread
  public CallSettingAdapter$UserHolder_ViewBinding(CallSettingAdapter.UserHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView, and the quoted field
    // name identifies the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mTvSetPhone = Utils.findRequiredViewAsType(source, R.id.tv_set_phone, "field 'mTvSetPhone'", TextView.class);
    target.mTvSetMulite = Utils.findRequiredViewAsType(source, R.id.tv_set_mulite, "field 'mTvSetMulite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSettingAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.mTvName = null;
    target.mTvUserType = null;
    target.mTvSetPhone = null;
    target.mTvSetMulite = null;
  }
}
