/*
 * Looks up the pull-refresh list by id in the given view and stores it in the activity's mPrrvList
 * field; unbind clears that field again. A second unbind call throws, because the target is
 * cleared on the first.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class PhoneFirstCallConfigActivity_ViewBinding implements Unbinder {
  private PhoneFirstCallConfigActivity target;

  @UiThread
  public PhoneFirstCallConfigActivity_ViewBinding(PhoneFirstCallConfigActivity target, View source) {
    this.target = target;

    target.mPrrvList = Utils.findRequiredViewAsType(source, R.id.prrv_list, "field 'mPrrvList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFirstCallConfigActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvList = null;
  }
}
