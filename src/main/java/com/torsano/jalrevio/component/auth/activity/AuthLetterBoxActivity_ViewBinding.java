/*
 * Connects AuthLetterBoxActivity to its pull-to-refresh list: the constructor finds the view with
 * id prrv_letter_boxes inside the source view and stores it in the activity's mPtrView field, and
 * unbind clears that field and drops the activity reference.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class AuthLetterBoxActivity_ViewBinding implements Unbinder {
  private AuthLetterBoxActivity target;

  @UiThread
  public AuthLetterBoxActivity_ViewBinding(AuthLetterBoxActivity target, View source) {
    this.target = target;

    target.mPtrView = Utils.findRequiredViewAsType(source, R.id.prrv_letter_boxes, "field 'mPtrView'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLetterBoxActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrView = null;
  }
}
