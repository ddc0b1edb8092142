/*
 * Binds ShopOrderFragment's tab indicator and ViewPager fields to views found by id under the
 * given root view, and clears them again on unbind. Both lookups are required, so a missing id or
 * a view of another type throws during construction.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.viewpagerindicator.CustomTabIndicator;

public class ShopOrderFragment_ViewBinding implements Unbinder {
  private ShopOrderFragment target;

  @UiThread
  public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
    this.target = target;

    target.setOrderType = Utils.findRequiredViewAsType(source, R.id.ct_order_type, "field 'setOrderType'", CustomTabIndicator.class);
    target.mVpPagers = Utils.findRequiredViewAsType(source, R.id.vp_pagers, "field 'mVpPagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setOrderType = null;
    target.mVpPagers = null;
  }
}
