/*
 * Fills the four view fields of an ElevatorAdapter.FloorViewHolder from its item view by id and
 * type, and unbind() sets them back to null so the holder stops referencing the views. Each
 * required lookup fails if its view is missing or is of another type.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorAdapter$FloorViewHolder_ViewBinding implements Unbinder {
  private ElevatorAdapter.FloorViewHolder target;

  @UiThread
  public ElevatorAdapter$FloorViewHolder_ViewBinding(ElevatorAdapter.FloorViewHolder target,
      View source) {
    this.target = target;

    target.mTvFloorContent = Utils.findRequiredViewAsType(source, R.id.tv_floor_content, "field 'mTvFloorContent'", TextView.class);
    target.mTvFloorFlag = Utils.findRequiredViewAsType(source, R.id.tv_floor_flag, "field 'mTvFloorFlag'", TextView.class);
    // mRlContainer must be a RelativeLayout in the layout, since ElevatorAdapter resizes it to a
    // square cell right after binding.
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorAdapter.FloorViewHolder target = this.target;
    // unbind() works only once: target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFloorContent = null;
    target.mTvFloorFlag = null;
    target.mRlContainer = null;
    target.mIvStatus = null;
  }
}
