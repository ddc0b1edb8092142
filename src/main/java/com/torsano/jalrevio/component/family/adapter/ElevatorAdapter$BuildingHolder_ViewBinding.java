/*
 * Looks up the building-name TextView (R.id.tv_building) in a BuildingHolder's item view and
 * stores it in mTvBuilding. ButterKnife's findRequiredViewAsType fails if that view is absent or
 * is not a TextView, and unbind() clears the field again.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorAdapter$BuildingHolder_ViewBinding implements Unbinder {
  private ElevatorAdapter.BuildingHolder target;

  @UiThread
  public ElevatorAdapter$BuildingHolder_ViewBinding(ElevatorAdapter.BuildingHolder target,
      View source) {
    this.target = target;

    target.mTvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'mTvBuilding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorAdapter.BuildingHolder target = this.target;
    // Clearing target before the field makes a second unbind() fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBuilding = null;
  }
}
