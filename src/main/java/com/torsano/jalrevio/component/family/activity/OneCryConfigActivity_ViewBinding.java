/*
 * Butter Knife binding that sets OneCryConfigActivity.mPrrvList from the layout view with id
 * prrv_list, and clears the field again on unbind.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class OneCryConfigActivity_ViewBinding implements Unbinder {
  private OneCryConfigActivity target;

  @UiThread
  public OneCryConfigActivity_ViewBinding(OneCryConfigActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if no view has that id or the view isn't a
    // PullRefreshRecyclerView.
    target.mPrrvList = Utils.findRequiredViewAsType(source, R.id.prrv_list, "field 'mPrrvList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCryConfigActivity target = this.target;
    // Unbinding works once only; after target is set to null, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvList = null;
  }
}
