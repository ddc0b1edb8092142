/*
 * Binds the load-more text and progress bar of the content footer row to a
 * PersonShowAdapter.ProgressHolder, and the adapter toggles between the two. unbind clears the
 * reference and both fields and throws on a repeat call. It carries @CallSuper because the class
 * is open to subclassing.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class PersonShowAdapter$ProgressHolder_ViewBinding implements Unbinder {
  private PersonShowAdapter.ProgressHolder target;

  @UiThread
  public PersonShowAdapter$ProgressHolder_ViewBinding(PersonShowAdapter.ProgressHolder target,
      View source) {
    this.target = target;

    target.mTvPersonshowContentLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_personshow_content_loadmore, "field 'mTvPersonshowContentLoadmore'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonShowAdapter.ProgressHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPersonshowContentLoadmore = null;
    target.mPbLoading = null;
  }
}
