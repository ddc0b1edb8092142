/*
 * Sets CommentListActivity's pull-refresh list field to the view found by its id in the given
 * source view, and sets that field back to null when unbound.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.mLvSComment = Utils.findRequiredViewAsType(source, R.id.lv_surroundcommentlist_comment, "field 'mLvSComment'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // target is cleared to null after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvSComment = null;
  }
}
