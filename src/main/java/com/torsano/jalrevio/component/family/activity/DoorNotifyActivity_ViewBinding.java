/*
 * Connects DoorNotifyActivity's view fields and its onClick handler to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * target. The three clickable views also get a listener that forwards to target.onClick, and they
 * are kept so unbind can detach that listener. unbind clears every field and listener and throws
 * if it is called a second time.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DoorNotifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DoorNotifyActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the two fields below.
   */
  private View viewDoorClose;

  private View viewDoorOpen;

  private View viewDoorCode;

  @UiThread
  public DoorNotifyActivity_ViewBinding(final DoorNotifyActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method in the exception thrown when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_door_close, "field 'mIvDoorClose' and method 'onClick'");
    target.mIvDoorClose = Utils.castView(view, R.id.iv_door_close, "field 'mIvDoorClose'", ImageView.class);
    viewDoorClose = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.mTvDoorCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_door_code_hint, "field 'mTvDoorCodeHint'", TextView.class);
    target.mBtnDoorGetCode = Utils.findRequiredViewAsType(source, R.id.btn_door_get_code, "field 'mBtnDoorGetCode'", Button.class);
    target.mPbDoorWaitData = Utils.findRequiredViewAsType(source, R.id.pb_door_wait_data, "field 'mPbDoorWaitData'", ProgressBar.class);
    target.mLlDoorGetCode = Utils.findRequiredViewAsType(source, R.id.ll_door_get_code, "field 'mLlDoorGetCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_door_open, "field 'mBtnDoorOpen' and method 'onClick'");
    target.mBtnDoorOpen = Utils.castView(view, R.id.btn_door_open, "field 'mBtnDoorOpen'", ImageView.class);
    viewDoorOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPbDoorWait = Utils.findRequiredViewAsType(source, R.id.pb_door_wait, "field 'mPbDoorWait'", ProgressBar.class);
    target.mLlDoorCode = Utils.findRequiredViewAsType(source, R.id.ll_door_code, "field 'mLlDoorCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_door_code, "field 'mTvDoorCode' and method 'onClick'");
    target.mTvDoorCode = Utils.castView(view, R.id.tv_door_code, "field 'mTvDoorCode'", TextView.class);
    viewDoorCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDoorAddress = Utils.findRequiredViewAsType(source, R.id.tv_door_address, "field 'mTvDoorAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorNotifyActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the views are no longer reachable through the activity;
    // DoorNotifyActivity's delayed runnable checks mBtnDoorOpen for this.
    target.mIvDoorClose = null;
    target.mTvDoorCodeHint = null;
    target.mBtnDoorGetCode = null;
    target.mPbDoorWaitData = null;
    target.mLlDoorGetCode = null;
    target.mBtnDoorOpen = null;
    target.mPbDoorWait = null;
    target.mLlDoorCode = null;
    target.mTvDoorCode = null;
    target.mTvDoorAddress = null;

    // Detaching the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    viewDoorClose.setOnClickListener(null);
    viewDoorClose = null;
    viewDoorOpen.setOnClickListener(null);
    viewDoorOpen = null;
    viewDoorCode.setOnClickListener(null);
    viewDoorCode = null;
  }
}
