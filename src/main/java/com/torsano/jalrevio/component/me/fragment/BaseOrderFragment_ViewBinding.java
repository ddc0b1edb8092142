/*
 * Fills BaseOrderFragment's mPrlvOrderList field with the view of id prlvOrderList found under the
 * given root view, and sets it back to null on unbind.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class BaseOrderFragment_ViewBinding implements Unbinder {
  private BaseOrderFragment target;

  @UiThread
  public BaseOrderFragment_ViewBinding(BaseOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not a PullRefreshListView.
    target.mPrlvOrderList = Utils.findRequiredViewAsType(source, R.id.prlvOrderList, "field 'mPrlvOrderList'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvOrderList = null;
  }
}
