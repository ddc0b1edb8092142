/*
 * Binds the pull-refresh list with id prlv_search_result into a BaseListFragment, failing if that
 * view is missing or has another type; unbind nulls the field, and a second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.torsano.jalrevio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mPrlvSearchResult = Utils.findRequiredViewAsType(source, R.id.prlv_search_result, "field 'mPrlvSearchResult'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvSearchResult = null;
  }
}
