/*
 * ButterKnife binding for ScanUrlActivity. The constructor assigns the WebView, reload button and
 * error panel fields, and makes the reload button call reloadUrl through a debouncing click
 * listener. The button view is kept in reloadView so unbind can detach that listener after nulling
 * the fields. A second unbind throws because target is already null.
 */
package com.torsano.jalrevio.component.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ScanUrlActivity_ViewBinding implements Unbinder {
  private ScanUrlActivity target;

  private View reloadView;

  @UiThread
  public ScanUrlActivity_ViewBinding(final ScanUrlActivity target, View source) {
    this.target = target;

    View view;
    target.mWvPager = Utils.findRequiredViewAsType(source, R.id.wv_pager, "field 'mWvPager'", WebView.class);
    // One lookup serves both the field and the click binding, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.btn_reLoad, "field 'mBtnReLoad' and method 'reloadUrl'");
    target.mBtnReLoad = Utils.castView(view, R.id.btn_reLoad, "field 'mBtnReLoad'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reloadUrl();
      }
    });
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvPager = null;
    target.mBtnReLoad = null;
    target.mRlError = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
