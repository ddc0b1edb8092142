/*
 * Fills a tab header holder's title, hint dot and underline fields from one inflated header view,
 * and clears them on unbind, which throws if run a second time. TabBaseActivity reads mTitle and
 * mBottomLine to mark the selected tab.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class TabBaseActivity$TabViewHolder_ViewBinding implements Unbinder {
  private TabBaseActivity.TabViewHolder target;

  @UiThread
  public TabBaseActivity$TabViewHolder_ViewBinding(TabBaseActivity.TabViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has another view type, so every header layout
    // needs all three ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.iv_msg_hint, "field 'mDot'", ImageView.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mBottomLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBaseActivity.TabViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDot = null;
    target.mBottomLine = null;
  }
}
