/*
 * Binds TalkbackSettingActivity to its layout by looking up prrv_list and assigning it to
 * mPrrvList. The lookup fails if the view is missing or has another type. unbind clears the field
 * and the stored target.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class TalkbackSettingActivity_ViewBinding implements Unbinder {
  private TalkbackSettingActivity target;

  @UiThread
  public TalkbackSettingActivity_ViewBinding(TalkbackSettingActivity target, View source) {
    this.target = target;

    target.mPrrvList = Utils.findRequiredViewAsType(source, R.id.prrv_list, "field 'mPrrvList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkbackSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvList = null;
  }
}
