/*
 * Looks up the activity's pull-refresh list view by id in the source view and stores it in
 * mPrrvDetail, and clears that reference and the stored activity again on unbind.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    // Fails when no view with that id exists or when it is not a PullRefreshRecyclerView.
    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.prrv_detail, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // A second unbind throws; the target is cleared first, so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
  }
}
