/*
 * Binds the four view fields of LifeFragment.ViewHolder to views under a root by resource id, and
 * nulls them again on unbind, following butterknife's Unbinder contract. The constructor fills the
 * fields, and unbind may run only once after that.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.jalrevio.R;

public class LifeFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private LifeFragment.ViewHolder target;

  @UiThread
  public LifeFragment$ViewHolder_ViewBinding(LifeFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing under source or the view has another
    // type; the quoted string names the field in that error.
    target.mPrContent = Utils.findRequiredViewAsType(source, R.id.pr_content, "field 'mPrContent'", PullRefreshRecyclerView.class);
    target.mLifeLocation = Utils.findRequiredViewAsType(source, R.id.life_location, "field 'mLifeLocation'", MarqueeTextView.class);
    target.mRlHomeLocation = Utils.findRequiredViewAsType(source, R.id.rl_home_location, "field 'mRlHomeLocation'", RelativeLayout.class);
    target.mLlToolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'mLlToolbarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFragment.ViewHolder target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mPrContent = null;
    target.mLifeLocation = null;
    target.mRlHomeLocation = null;
    target.mLlToolbarContainer = null;
  }
}
