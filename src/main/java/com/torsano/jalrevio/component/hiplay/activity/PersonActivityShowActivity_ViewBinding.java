/*
 * Connects a PersonActivityShowActivity to its layout. The constructor finds three required text
 * views and a pull-refresh list in source and stores them in the activity's fields. It routes
 * clicks on the three text views to the activity's single onClick(View). The clickable views are
 * also kept here so unbind can remove their listeners after clearing the activity's fields, and
 * unbind works only once.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class PersonActivityShowActivity_ViewBinding implements Unbinder {
  private PersonActivityShowActivity target;

  /**
   * Held separately because unbind nulls the activity's own field before it removes this view's
   * listener.
   */
  private View viewPraiseCount;

  private View viewMsgCount;

  private View viewPublishComment;

  @UiThread
  public PersonActivityShowActivity_ViewBinding(PersonActivityShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this field and method description in the message, when source
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_activityshow_priasecount, "field 'mTvPraiseCount' and method 'onClick'");
    target.mTvPraiseCount = Utils.castView(view, R.id.tv_activityshow_priasecount, "field 'mTvPraiseCount'", TextView.class);
    viewPraiseCount = view;
    // The debouncing listener ignores clicks that arrive while an earlier debounced click is still
    // being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, so the activity has to tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityshow_messagecount, "field 'mTvMsgCount' and method 'onClick'");
    target.mTvMsgCount = Utils.castView(view, R.id.tv_activityshow_messagecount, "field 'mTvMsgCount'", TextView.class);
    viewMsgCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityshow_publish_comment, "field 'mEtMessageCount' and method 'onClick'");
    // castView fails unless the view behind this id is a TextView or a subclass of it.
    target.mEtMessageCount = Utils.castView(view, R.id.tv_activityshow_publish_comment, "field 'mEtMessageCount'", TextView.class);
    viewPublishComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list gets no click listener, so unbind only has to clear its field.
    target.mPrrvShows = Utils.findRequiredViewAsType(source, R.id.prrv_shows, "field 'mPrrvShows'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivityShowActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already dropped
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPraiseCount = null;
    target.mTvMsgCount = null;
    target.mEtMessageCount = null;
    target.mPrrvShows = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping a
    // reference to the activity.
    viewPraiseCount.setOnClickListener(null);
    viewPraiseCount = null;
    viewMsgCount.setOnClickListener(null);
    viewMsgCount = null;
    viewPublishComment.setOnClickListener(null);
    viewPublishComment = null;
  }
}
