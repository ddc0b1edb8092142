/*
 * Looks up three views of a ReplyPopWindow from a source view by id and clears them again on
 * unbind. The constructor fills the two text views and the edit field. unbind nulls them and
 * forgets the target, so it can succeed only once per binding.
 */
package com.torsano.jalrevio.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ReplyPopWindow_ViewBinding implements Unbinder {
  private ReplyPopWindow target;

  @UiThread
  public ReplyPopWindow_ViewBinding(ReplyPopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.mTvCancelWriteWindow = Utils.findRequiredViewAsType(source, R.id.tv_cancel_writeWindow, "field 'mTvCancelWriteWindow'", TextView.class);
    target.mTvOkWriteWindow = Utils.findRequiredViewAsType(source, R.id.tv_ok_writeWindow, "field 'mTvOkWriteWindow'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_writeWindow, "field 'mContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyPopWindow target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancelWriteWindow = null;
    target.mTvOkWriteWindow = null;
    target.mContent = null;
  }
}
