/*
 * Looks up the required pull-refresh list in the given root view and assigns it to the activity's
 * field, and clears that field on unbind. A second unbind throws IllegalStateException, because
 * the target has already been set to null.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class AuthAccountsActivity_ViewBinding implements Unbinder {
  private AuthAccountsActivity target;

  @UiThread
  public AuthAccountsActivity_ViewBinding(AuthAccountsActivity target, View source) {
    this.target = target;

    target.mPrlvAccounts = Utils.findRequiredViewAsType(source, R.id.prlv_accounts, "field 'mPrlvAccounts'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAccountsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvAccounts = null;
  }
}
