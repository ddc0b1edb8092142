/*
 * Binds the two views of a grid cell's view holder: the constructor looks up the image and text
 * views by id in the inflated item view and stores them on the holder, and unbind clears both
 * fields again.
 */
package com.torsano.jalrevio.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class PickWMImageGridView$ViewHolder_ViewBinding implements Unbinder {
  private PickWMImageGridView.ViewHolder target;

  @UiThread
  public PickWMImageGridView$ViewHolder_ViewBinding(PickWMImageGridView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvItemPickImg = Utils.findRequiredViewAsType(source, R.id.iv_item_pickImg, "field 'mIvItemPickImg'", ImageView.class);
    target.mTvItemPickImg = Utils.findRequiredViewAsType(source, R.id.tv_item_pickImg, "field 'mTvItemPickImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickWMImageGridView.ViewHolder target = this.target;
    // The binding forgets its target on the first unbind, so a second call finds null and throws;
    // each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemPickImg = null;
    target.mTvItemPickImg = null;
  }
}
