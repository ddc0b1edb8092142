/*
 * Connects CommWebviewActivity to its layout. It fills the web view, reload button and error panel
 * fields from the source view and routes reload button clicks to reloadUrl. unbind clears those
 * fields, drops the click listener, and throws if called a second time.
 */
package com.torsano.jalrevio.component.shop.activity;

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

public class CommWebviewActivity_ViewBinding implements Unbinder {
  private CommWebviewActivity target;

  private View reloadButtonView;

  @UiThread
  public CommWebviewActivity_ViewBinding(final CommWebviewActivity target, View source) {
    this.target = target;

    target.mWvPager = Utils.findRequiredViewAsType(source, R.id.wv_pager, "field 'mWvPager'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.btn_reLoad, "field 'mBtnReLoad' and method 'reloadUrl'");
    target.mBtnReLoad = Utils.castView(view, R.id.btn_reLoad, "field 'mBtnReLoad'", ImageView.class);
    reloadButtonView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is released, so a
    // quick double tap calls reloadUrl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadUrl();
      }
    });
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvPager = null;
    target.mBtnReLoad = null;
    target.mRlError = null;

    // The listener is removed through the kept view reference, because the activity's button field
    // was already cleared above.
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
