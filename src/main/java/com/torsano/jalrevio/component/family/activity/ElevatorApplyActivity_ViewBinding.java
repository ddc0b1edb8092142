/*
 * Butter Knife binding for ElevatorApplyActivity. The constructor looks up the four views in the
 * source and assigns them to the activity's fields. Clicks on both the picker row and the submit
 * button are sent to target.onClick through debouncing listener wrappers. unbind clears the fields
 * and the target and removes both listeners.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorApplyActivity_ViewBinding implements Unbinder {
  private ElevatorApplyActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  private View rlElevatorApplyView;
  private View btElevatorApplyView;

  @UiThread
  public ElevatorApplyActivity_ViewBinding(ElevatorApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvApplyNew = Utils.findRequiredViewAsType(source, R.id.tv_apply_new, "field 'mTvApplyNew'", TextView.class);
    target.mTvElevatorApply = Utils.findRequiredViewAsType(source, R.id.tv_elevator_apply, "field 'mTvElevatorApply'", TextView.class);
    // findRequiredView throws if the id is absent. The quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_elevator_apply, "field 'mRlElevatorApply' and method 'onClick'");
    target.mRlElevatorApply = Utils.castView(view, R.id.rl_elevator_apply, "field 'mRlElevatorApply'", RelativeLayout.class);
    rlElevatorApplyView = view;
    // The wrapper passes the clicked view, so onClick tells the row and the button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_elevator_apply, "field 'mBtElevatorApply' and method 'onClick'");
    target.mBtElevatorApply = Utils.castView(view, R.id.bt_elevator_apply, "field 'mBtElevatorApply'", Button.class);
    btElevatorApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorApplyActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvApplyNew = null;
    target.mTvElevatorApply = null;
    target.mRlElevatorApply = null;
    target.mBtElevatorApply = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    rlElevatorApplyView.setOnClickListener(null);
    rlElevatorApplyView = null;
    btElevatorApplyView.setOnClickListener(null);
    btElevatorApplyView = null;
  }
}
