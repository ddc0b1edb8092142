/*
 * Binds a pull-refresh recycler view and a filter container into the activity's fields, throwing
 * if either view is missing or of the wrong class; unbind clears both and may run once.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class RedListActivity_ViewBinding implements Unbinder {
  private RedListActivity target;

  @UiThread
  public RedListActivity_ViewBinding(RedListActivity target, View source) {
    this.target = target;

    // The field mPrrvDetail is filled from the view with id rv_show_list.
    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.rv_show_list, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
    target.mLlFilterContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_container, "field 'mLlFilterContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedListActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
    target.mLlFilterContainer = null;
  }
}
