/*
 * Binds the two fields of HiplayFragment.ViewHolder to views in a given layout and clears them
 * again on unbind.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HiplayFragment$ViewHolder_ViewBinding implements Unbinder {
  private HiplayFragment.ViewHolder target;

  @UiThread
  public HiplayFragment$ViewHolder_ViewBinding(HiplayFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTlTabs'", TabLayout.class);
    target.mTvStrategy = Utils.findRequiredViewAsType(source, R.id.tv_strategy, "field 'mTvStrategy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiplayFragment.ViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTabs = null;
    target.mTvStrategy = null;
  }
}
