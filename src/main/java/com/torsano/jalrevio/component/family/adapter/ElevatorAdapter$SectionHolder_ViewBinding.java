/*
 * Binds a SectionHolder's spacer view, section title TextView and date range TextView from its
 * item view by id, and unbind() clears them again. A missing view makes the required lookup fail.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorAdapter$SectionHolder_ViewBinding implements Unbinder {
  private ElevatorAdapter.SectionHolder target;

  @UiThread
  public ElevatorAdapter$SectionHolder_ViewBinding(ElevatorAdapter.SectionHolder target,
      View source) {
    this.target = target;

    // mVSpace is only shown or hidden, so it is looked up as a plain View with no type check.
    target.mVSpace = Utils.findRequiredView(source, R.id.v_space, "field 'mVSpace'");
    target.mTvFloorSection = Utils.findRequiredViewAsType(source, R.id.tv_floor_section, "field 'mTvFloorSection'", TextView.class);
    target.mTvFloorDate = Utils.findRequiredViewAsType(source, R.id.tv_floor_date, "field 'mTvFloorDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorAdapter.SectionHolder target = this.target;
    // A second unbind() throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVSpace = null;
    target.mTvFloorSection = null;
    target.mTvFloorDate = null;
  }
}
