/*
 * Fills the fragment's pull-refresh list field from the view with id pr_news_list, and fails at
 * bind time if that view is missing or has a different type. unbind clears that field.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class CommunityNoticeFragment_ViewBinding implements Unbinder {
  private CommunityNoticeFragment target;

  @UiThread
  public CommunityNoticeFragment_ViewBinding(CommunityNoticeFragment target, View source) {
    this.target = target;

    target.mPrlvList = Utils.findRequiredViewAsType(source, R.id.pr_news_list, "field 'mPrlvList'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the field is cleared, so a second unbind call throws.
    this.target = null;

    target.mPrlvList = null;
  }
}
