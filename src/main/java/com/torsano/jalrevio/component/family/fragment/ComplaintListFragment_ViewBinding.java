/*
 * Binds the pull-to-refresh list view of a ComplaintListFragment, and unbinds it once.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class ComplaintListFragment_ViewBinding implements Unbinder {
  private ComplaintListFragment target;

  @UiThread
  public ComplaintListFragment_ViewBinding(ComplaintListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id of type PullRefreshListView.
    target.mPrLv = Utils.findRequiredViewAsType(source, R.id.prLv_complaint_list, "field 'mPrLv'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintListFragment target = this.target;
    // A second unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrLv = null;
  }
}
