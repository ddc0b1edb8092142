/*
 * Connects a MyFeedbackAdapter.ViewHolder to the views of one feedback row. The constructor looks
 * up five TextViews in source by id and stores them in the holder's fields, and unbind sets the
 * same fields back to null. unbind clears target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MyFeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFeedbackAdapter.ViewHolder target;

  @UiThread
  public MyFeedbackAdapter$ViewHolder_ViewBinding(MyFeedbackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not a TextView,
    // and the quoted field name goes into that failure message.
    target.tvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tvFeedbackType'", TextView.class);
    target.tvFeedbackState = Utils.findRequiredViewAsType(source, R.id.tv_feedback_state, "field 'tvFeedbackState'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedbackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackType = null;
    target.tvFeedbackState = null;
    target.tvFeedbackTime = null;
    target.tvFeedbackContent = null;
    target.tvBadge = null;
  }
}
