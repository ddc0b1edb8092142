/*
 * Binds RentHuosesActivity's four views: the pull-to-refresh list, the LinearLayout with id
 * container (stored in mFileterLayout), the root RelativeLayout and the floating action button.
 * unbind clears them again.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class RentHuosesActivity_ViewBinding implements Unbinder {
  private RentHuosesActivity target;

  /**
   * All four ids are required and type-checked. A missing view or a view of another class throws
   * while the binding is being built.
   */
  @UiThread
  public RentHuosesActivity_ViewBinding(RentHuosesActivity target, View source) {
    this.target = target;

    target.mPrrvRentHuose = Utils.findRequiredViewAsType(source, R.id.prrv_rent_huose, "field 'mPrrvRentHuose'", PullRefreshRecyclerView.class);
    target.mFileterLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFileterLayout'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_rent_huose, "field 'mFab'", FloatingActionButton.class);
  }

  /**
   * The target is nulled before the fields, so a second unbind throws IllegalStateException
   * instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RentHuosesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvRentHuose = null;
    target.mFileterLayout = null;
    target.mRoot = null;
    target.mFab = null;
  }
}
