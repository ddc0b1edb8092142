/*
 * Binds InfoCheckActivity's name input and ID label to views found by id in source and routes
 * confirm and retry clicks to its onViewClicked. The two clickable views are kept here only so
 * unbind can detach their listeners. unbind clears the activity's fields and throws if called a
 * second time.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class InfoCheckActivity_ViewBinding implements Unbinder {
  private InfoCheckActivity target;

  private View tvCheckConfirmView;

  private View tvCheckRetryView;

  @UiThread
  public InfoCheckActivity_ViewBinding(final InfoCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mEtInfoName = Utils.findRequiredViewAsType(source, R.id.et_info_name, "field 'mEtInfoName'", EditText.class);
    target.mTvInfoId = Utils.findRequiredViewAsType(source, R.id.tv_info_id, "field 'mTvInfoId'", TextView.class);
    // Confirm and retry are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_check_confirm, "method 'onViewClicked'");
    tvCheckConfirmView = view;
    // The debouncing listener drops extra taps until the main thread re-enables clicks, so a
    // double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_retry, "method 'onViewClicked'");
    tvCheckRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInfoName = null;
    target.mTvInfoId = null;

    // Removing the listeners drops their captured reference to the activity.
    tvCheckConfirmView.setOnClickListener(null);
    tvCheckConfirmView = null;
    tvCheckRetryView.setOnClickListener(null);
    tvCheckRetryView = null;
  }
}
