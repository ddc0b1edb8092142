/*
 * Connects ElevatorSettingFragment's view fields to views looked up by id under the given root,
 * and routes taps on five rows to the fragment's onClick. The constructor fills the fragment
 * fields and also keeps its own references to the clickable views. unbind undoes both: it nulls
 * the fragment fields and detaches the listeners through the kept references. It can run only once
 * per binding, because a second call finds the target cleared and throws.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ElevatorSettingFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can still reach them
   * to remove listeners after the fragment fields are nulled.
   */
  private View viewAutoLift;

  private View viewCreateLauncher;

  private View viewSetDefault;

  private View viewApplyFloor;

  private View viewLiftHelp;

  @UiThread
  public ElevatorSettingFragment_ViewBinding(final ElevatorSettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mIvAutoLift = Utils.findRequiredViewAsType(source, R.id.iv_auto_lift, "field 'mIvAutoLift'", ImageView.class);
    // Looked up once and used both as the typed field and as the click source, so field and
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_auto_lift, "field 'mLlAutoLift' and method 'onClick'");
    target.mLlAutoLift = Utils.castView(view, R.id.ll_auto_lift, "field 'mLlAutoLift'", LinearLayout.class);
    viewAutoLift = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_launcher, "field 'mLlCreateLauncher' and method 'onClick'");
    target.mLlCreateLauncher = Utils.castView(view, R.id.ll_create_launcher, "field 'mLlCreateLauncher'", LinearLayout.class);
    viewCreateLauncher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDefaultFloor = Utils.findRequiredViewAsType(source, R.id.tv_default_floor, "field 'mTvDefaultFloor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_default, "field 'mLlSetDefault' and method 'onClick'");
    target.mLlSetDefault = Utils.castView(view, R.id.ll_set_default, "field 'mLlSetDefault'", LinearLayout.class);
    viewSetDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_floor, "field 'mLlApplyFloor' and method 'onClick'");
    target.mLlApplyFloor = Utils.castView(view, R.id.ll_apply_floor, "field 'mLlApplyFloor'", LinearLayout.class);
    viewApplyFloor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lift_help, "field 'mLlLiftHelp' and method 'onClick'");
    target.mLlLiftHelp = Utils.castView(view, R.id.ll_lift_help, "field 'mLlLiftHelp'", LinearLayout.class);
    viewLiftHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are bound without listeners, matching the ids left out of the fragment's
    // @OnClick list.
    target.mTvConnectionType = Utils.findRequiredViewAsType(source, R.id.tv_connection_type, "field 'mTvConnectionType'", TextView.class);
    target.mLlConnectionType = Utils.findRequiredViewAsType(source, R.id.ll_connection_type, "field 'mLlConnectionType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a repeated call
    // reliably hits the exception.
    ElevatorSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAutoLift = null;
    target.mLlAutoLift = null;
    target.mLlCreateLauncher = null;
    target.mTvDefaultFloor = null;
    target.mLlSetDefault = null;
    target.mLlApplyFloor = null;
    target.mLlLiftHelp = null;
    target.mTvConnectionType = null;
    target.mLlConnectionType = null;

    // Listeners are removed so the views stop holding callbacks into the fragment.
    viewAutoLift.setOnClickListener(null);
    viewAutoLift = null;
    viewCreateLauncher.setOnClickListener(null);
    viewCreateLauncher = null;
    viewSetDefault.setOnClickListener(null);
    viewSetDefault = null;
    viewApplyFloor.setOnClickListener(null);
    viewApplyFloor = null;
    viewLiftHelp.setOnClickListener(null);
    viewLiftHelp = null;
  }
}
