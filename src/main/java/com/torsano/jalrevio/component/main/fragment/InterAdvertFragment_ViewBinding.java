/*
 * Binds the views of an InterAdvertFragment from a source view and wires the reload button's
 * clicks to the fragment's reloadUrl. The constructor looks up each required view by id and
 * assigns it to the fragment's fields. unbind later clears those fields and the listener, and may
 * run only once.
 */
package com.torsano.jalrevio.component.main.fragment;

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

public class InterAdvertFragment_ViewBinding implements Unbinder {
  private InterAdvertFragment target;

  /**
   * Kept so unbind can still reach the button and detach its listener after the fragment's fields
   * are nulled.
   */
  private View viewBtnReLoad;

  @UiThread
  public InterAdvertFragment_ViewBinding(final InterAdvertFragment target, View source) {
    this.target = target;

    View view;
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_reLoad, "field 'mBtnReLoad' and method 'reloadUrl'");
    target.mBtnReLoad = Utils.castView(view, R.id.btn_reLoad, "field 'mBtnReLoad'", ImageView.class);
    viewBtnReLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadUrl();
      }
    });
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    target.mNsvScrollContainer = Utils.findRequiredView(source, R.id.nsv_scroll_container, "field 'mNsvScrollContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterAdvertFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
    target.mBtnReLoad = null;
    target.mRlError = null;
    target.mNsvScrollContainer = null;

    // The listener captures the fragment, so removing it lets the fragment be released.
    viewBtnReLoad.setOnClickListener(null);
    viewBtnReLoad = null;
  }
}
