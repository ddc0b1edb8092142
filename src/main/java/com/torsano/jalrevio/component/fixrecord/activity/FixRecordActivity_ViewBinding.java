/*
 * Binds the activity's mPrrvDetail field to the container view found in the given source view.
 * unbind sets the field to null, and calling unbind a second time throws IllegalStateException.
 */
package com.torsano.jalrevio.component.fixrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class FixRecordActivity_ViewBinding implements Unbinder {
  private FixRecordActivity target;

  @UiThread
  public FixRecordActivity_ViewBinding(FixRecordActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the view is missing or is not a
    // PullRefreshRecyclerView.
    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.container, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
  }
}
