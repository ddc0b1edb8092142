/*
 * Links WebViewTitleItem.ViewHolder to its title view for ButterKnife: the constructor finds
 * tv_title and stores it in mTvTitle, and unbind clears both the field and target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class WebViewTitleItem$ViewHolder_ViewBinding implements Unbinder {
  private WebViewTitleItem.ViewHolder target;

  @UiThread
  public WebViewTitleItem$ViewHolder_ViewBinding(WebViewTitleItem.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_title is absent from the row or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewTitleItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
