/*
 * Binds StrategyActivity's web view and error layout from the given source view. It sends
 * debounced clicks on the close icon to the activity's no-argument onClick. The close view is kept
 * here so unbind can remove its listener after clearing the activity's fields; unbind works once
 * and throws on a second call.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  private View viewClose;

  @UiThread
  public StrategyActivity_ViewBinding(final StrategyActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    // Only a method is bound to this id, so the view is looked up but neither cast nor stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mRlError = null;

    // Removing the listener drops the close view's reference to the captured activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
