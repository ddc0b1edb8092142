/*
 * Binds MyCreditActivity's pull-to-refresh list. The constructor finds the required view by id,
 * casts it to PullRefreshListView and stores it on mPrlvUseEvent. unbind nulls that field; it may
 * run once, and a second call throws because target is already cleared.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class MyCreditActivity_ViewBinding implements Unbinder {
  private MyCreditActivity target;

  @UiThread
  public MyCreditActivity_ViewBinding(MyCreditActivity target, View source) {
    this.target = target;

    target.mPrlvUseEvent = Utils.findRequiredViewAsType(source, R.id.prlvUseEvent, "field 'mPrlvUseEvent'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvUseEvent = null;
  }
}
