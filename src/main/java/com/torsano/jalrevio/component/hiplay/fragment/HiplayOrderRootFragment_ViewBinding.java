/*
 * Binds the tab bar and view pager fields of HiplayOrderRootFragment to views in a given layout
 * and clears them on unbind.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HiplayOrderRootFragment_ViewBinding implements Unbinder {
  private HiplayOrderRootFragment target;

  @UiThread
  public HiplayOrderRootFragment_ViewBinding(HiplayOrderRootFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the view is missing or has the wrong
    // type.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiplayOrderRootFragment target = this.target;
    // Dropping the target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
  }
}
