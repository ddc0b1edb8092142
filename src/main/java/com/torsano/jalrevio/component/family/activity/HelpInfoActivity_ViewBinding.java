/*
 * Butter Knife binding for HelpInfoActivity: the constructor finds the WebView and retry layout by
 * id and stores them in the activity, and unbind nulls both fields and the stored target.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mWbPager = Utils.findRequiredViewAsType(source, R.id.wb_help_info, "field 'mWbPager'", WebView.class);
    target.mRetryLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRetryLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWbPager = null;
    target.mRetryLayout = null;
  }
}
