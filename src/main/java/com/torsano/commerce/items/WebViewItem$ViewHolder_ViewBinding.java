/*
 * Links WebViewItem.ViewHolder to its CustomWebView for ButterKnife: the constructor finds
 * content_webview and stores it in mWebView, and unbind nulls that field and the target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;
import com.torsano.commerce.custom.CustomWebView;

public class WebViewItem$ViewHolder_ViewBinding implements Unbinder {
  private WebViewItem.ViewHolder target;

  @UiThread
  public WebViewItem$ViewHolder_ViewBinding(WebViewItem.ViewHolder target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws IllegalStateException, since the first call already cleared
    // target.
    WebViewItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
