/*
 * Binds HotNewsFragment's pull-refresh list by id when constructed, and fails if the view is
 * absent or has another type. unbind clears that field and the target, and a second call throws
 * because the target is already null.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class HotNewsFragment_ViewBinding implements Unbinder {
  private HotNewsFragment target;

  @UiThread
  public HotNewsFragment_ViewBinding(HotNewsFragment target, View source) {
    this.target = target;

    target.mPrLv = Utils.findRequiredViewAsType(source, R.id.prLv_hot_news_list, "field 'mPrLv'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrLv = null;
  }
}
