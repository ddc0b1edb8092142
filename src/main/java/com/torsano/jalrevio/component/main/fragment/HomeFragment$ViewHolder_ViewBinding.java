/*
 * Binds the seven views of HomeFragment.ViewHolder from an inflated root; ButterKnife.bind in the
 * holder's constructor creates this binding. The constructor looks up each id in source and stores
 * the view in the matching holder field, and unbind sets the same fields back to null. unbind may
 * run only once: a second call finds target null and throws.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.jalrevio.R;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.ViewHolder target;

  @UiThread
  public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails when the id is missing from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.mPrContent = Utils.findRequiredViewAsType(source, R.id.pr_content, "field 'mPrContent'", PullRefreshRecyclerView.class);
    target.mMineLocation = Utils.findRequiredViewAsType(source, R.id.mine_location, "field 'mMineLocation'", MarqueeTextView.class);
    target.mIvHomeScan = Utils.findRequiredViewAsType(source, R.id.iv_home_scan, "field 'mIvHomeScan'", ImageView.class);
    target.mIvHomeHelp = Utils.findRequiredViewAsType(source, R.id.iv_home_help, "field 'mIvHomeHelp'", ImageView.class);
    target.mRlHomeLocation = Utils.findRequiredViewAsType(source, R.id.rl_home_location, "field 'mRlHomeLocation'", RelativeLayout.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mLlToolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'mLlToolbarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.mPrContent = null;
    target.mMineLocation = null;
    target.mIvHomeScan = null;
    target.mIvHomeHelp = null;
    target.mRlHomeLocation = null;
    target.mVDivider = null;
    target.mLlToolbarContainer = null;
  }
}
