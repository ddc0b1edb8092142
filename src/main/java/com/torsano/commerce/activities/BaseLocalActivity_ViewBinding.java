/*
 * Butter Knife binder that looks up the required pr_content view as a PullRefreshRecyclerView,
 * stores it in mPrrvDetail, and clears that field again on unbind.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class BaseLocalActivity_ViewBinding implements Unbinder {
  private BaseLocalActivity target;

  @UiThread
  public BaseLocalActivity_ViewBinding(BaseLocalActivity target, View source) {
    this.target = target;

    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.pr_content, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLocalActivity target = this.target;
    // The first unbind clears the target reference, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
  }
}
