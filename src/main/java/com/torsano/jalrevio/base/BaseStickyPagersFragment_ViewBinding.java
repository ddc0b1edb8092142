/*
 * Binds the six views of the sticky pager layout into a BaseStickyPagersFragment by id: the app
 * bar, ViewPager, coordinator layout, pull-to-refresh frame, home LinearLayout and collapsing
 * toolbar. Each lookup fails if the view is missing or has another type. unbind nulls all six
 * fields so the fragment stops holding the destroyed views, and a second call throws
 * IllegalStateException because target is already cleared. The null checks in completeRefresh,
 * getHeaderChild and getCollapsingChild depend on this clearing.
 */
package com.torsano.jalrevio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.DefaultPtrlFrameLayout;
import com.torsano.jalrevio.R;

public class BaseStickyPagersFragment_ViewBinding implements Unbinder {
  private BaseStickyPagersFragment target;

  @UiThread
  public BaseStickyPagersFragment_ViewBinding(BaseStickyPagersFragment target, View source) {
    this.target = target;

    target.mAblHeaderContainer = Utils.findRequiredViewAsType(source, R.id.abl_header_container, "field 'mAblHeaderContainer'", AppBarLayout.class);
    target.mVpPagers = Utils.findRequiredViewAsType(source, R.id.vp_pagers, "field 'mVpPagers'", ViewPager.class);
    target.mClScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_scroll_container, "field 'mClScrollContainer'", CoordinatorLayout.class);
    target.mDpflContiainer = Utils.findRequiredViewAsType(source, R.id.dpfl_contiainer, "field 'mDpflContiainer'", DefaultPtrlFrameLayout.class);
    target.mLlHomeContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_container, "field 'mLlHomeContainer'", LinearLayout.class);
    target.mCtlCollapsingContainer = Utils.findRequiredViewAsType(source, R.id.ctl_collapsing_container, "field 'mCtlCollapsingContainer'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStickyPagersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the null check instead of
    // touching the fragment again.
    this.target = null;

    target.mAblHeaderContainer = null;
    target.mVpPagers = null;
    target.mClScrollContainer = null;
    target.mDpflContiainer = null;
    target.mLlHomeContainer = null;
    target.mCtlCollapsingContainer = null;
  }
}
