/*
 * Looks up the required pr_content view in the given root and stores it in
 * LivingHomeActivity.mPrrvDetail; unbind sets the field back to null, and a second unbind call
 * throws IllegalStateException because target is already null.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class LivingHomeActivity_ViewBinding implements Unbinder {
  private LivingHomeActivity target;

  @UiThread
  public LivingHomeActivity_ViewBinding(LivingHomeActivity target, View source) {
    this.target = target;

    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.pr_content, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
  }
}
