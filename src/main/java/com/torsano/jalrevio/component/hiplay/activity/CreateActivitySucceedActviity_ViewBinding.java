/*
 * Binds the three success-screen text views into CreateActivitySucceedActviity and sends clicks on
 * the look and back-list views to its single onClick, which tells them apart by view id. unbind
 * clears the fields and the listeners, and may be called only once.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CreateActivitySucceedActviity_ViewBinding implements Unbinder {
  private CreateActivitySucceedActviity target;

  /**
   * Kept so unbind can remove the listeners; tv_back_list has no field in the activity, so this
   * binding is its only holder.
   */
  private View viewLookActivity;

  private View viewBackList;

  @UiThread
  public CreateActivitySucceedActviity_ViewBinding(final CreateActivitySucceedActviity target,
      View source) {
    this.target = target;

    View view;
    target.mTvSuccessTotastTitle = Utils.findRequiredViewAsType(source, R.id.tv_success_totast_title, "field 'mTvSuccessTotastTitle'", TextView.class);
    target.mTvSuccessTotastSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_success_totast_sub_title, "field 'mTvSuccessTotastSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_activity, "field 'mTvLookActivity' and method 'onClick'");
    target.mTvLookActivity = Utils.castView(view, R.id.tv_look_activity, "field 'mTvLookActivity'", TextView.class);
    viewLookActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_back_list is bound only for clicks, so it is found but never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_back_list, "method 'onClick'");
    viewBackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivitySucceedActviity target = this.target;
    // A second unbind call throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSuccessTotastTitle = null;
    target.mTvSuccessTotastSubTitle = null;
    target.mTvLookActivity = null;

    viewLookActivity.setOnClickListener(null);
    viewLookActivity = null;
    viewBackList.setOnClickListener(null);
    viewBackList = null;
  }
}
