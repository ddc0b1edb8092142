/*
 * Binds the fragment's one pull-refresh list view for Butter Knife. The constructor finds
 * prrv_floors in the root view as a PullRefreshRecyclerView and stores it in the fragment. unbind
 * clears that field and the target, so a second call throws IllegalStateException.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class ElevatorControlFragment_ViewBinding implements Unbinder {
  private ElevatorControlFragment target;

  @UiThread
  public ElevatorControlFragment_ViewBinding(ElevatorControlFragment target, View source) {
    this.target = target;

    target.mPrrvFloors = Utils.findRequiredViewAsType(source, R.id.prrv_floors, "field 'mPrrvFloors'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvFloors = null;
  }
}
