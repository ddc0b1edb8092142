/*
 * Butter Knife binding for DoubleTextView.ViewHolder that finds the two text views in the inflated
 * layout and stores them in the holder; unbind clears both so the holder keeps no references to
 * those views.
 */
package com.torsano.jalrevio.component.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DoubleTextView$ViewHolder_ViewBinding implements Unbinder {
  private DoubleTextView.ViewHolder target;

  @UiThread
  public DoubleTextView$ViewHolder_ViewBinding(DoubleTextView.ViewHolder target, View source) {
    this.target = target;

    target.videoListTv = Utils.findRequiredViewAsType(source, R.id.video_list_tv, "field 'videoListTv'", TextView.class);
    target.photoListTv = Utils.findRequiredViewAsType(source, R.id.photo_list_tv, "field 'photoListTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleTextView.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListTv = null;
    target.photoListTv = null;
  }
}
