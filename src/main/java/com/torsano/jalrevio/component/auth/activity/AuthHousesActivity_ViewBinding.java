/*
 * Binds the lv_houses view found in the given root to the activity's mLvHouses field, and on
 * unbind clears both that field and its own target reference; a second unbind throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class AuthHousesActivity_ViewBinding implements Unbinder {
  private AuthHousesActivity target;

  @UiThread
  public AuthHousesActivity_ViewBinding(AuthHousesActivity target, View source) {
    this.target = target;

    // Throws when the root has no lv_houses view of type PullRefreshListView.
    target.mLvHouses = Utils.findRequiredViewAsType(source, R.id.lv_houses, "field 'mLvHouses'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthHousesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvHouses = null;
  }
}
