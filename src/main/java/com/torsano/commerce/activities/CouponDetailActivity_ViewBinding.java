/*
 * Wires the pull-refresh list from the given view into the activity's mPrrvDetail field, and
 * findRequiredViewAsType throws when that id is missing or holds another view type. unbind clears
 * both the field and the stored target.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.prrv_detail, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
  }
}
