/*
 * Binds the fragment's PullRefreshRecyclerView from the inflated view by id, failing if it is
 * absent or of another type, and unbind clears that field again. A second unbind throws, because
 * the target reference is dropped on the first one.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class TalkbackSettingFragment_ViewBinding implements Unbinder {
  private TalkbackSettingFragment target;

  @UiThread
  public TalkbackSettingFragment_ViewBinding(TalkbackSettingFragment target, View source) {
    this.target = target;

    target.mPrrvList = Utils.findRequiredViewAsType(source, R.id.prrv_list, "field 'mPrrvList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkbackSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvList = null;
  }
}
