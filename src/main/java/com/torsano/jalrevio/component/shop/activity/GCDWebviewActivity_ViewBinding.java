/*
 * Fills GCDWebviewActivity's web view and its container frame from the source view by id, and
 * fails on a missing or mistyped view. unbind clears both fields and throws on a second call, so
 * bindings are released only once.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.AdvancedWebView;

public class GCDWebviewActivity_ViewBinding implements Unbinder {
  private GCDWebviewActivity target;

  @UiThread
  public GCDWebviewActivity_ViewBinding(GCDWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_pager, "field 'mWebView'", AdvancedWebView.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GCDWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebContainer = null;
  }
}
