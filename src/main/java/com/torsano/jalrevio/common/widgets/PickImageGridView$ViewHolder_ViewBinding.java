/*
 * Connects a PickImageGridView.ViewHolder to its item layout: the constructor finds the image and
 * text views by id inside the source view and stores them in the holder's fields, and unbind nulls
 * those fields and drops the holder reference.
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

public class PickImageGridView$ViewHolder_ViewBinding implements Unbinder {
  private PickImageGridView.ViewHolder target;

  @UiThread
  public PickImageGridView$ViewHolder_ViewBinding(PickImageGridView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvItemPickImg = Utils.findRequiredViewAsType(source, R.id.iv_item_pickImg, "field 'mIvItemPickImg'", ImageView.class);
    target.mTvItemPickImg = Utils.findRequiredViewAsType(source, R.id.tv_item_pickImg, "field 'mTvItemPickImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageGridView.ViewHolder target = this.target;
    // A second unbind call finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemPickImg = null;
    target.mTvItemPickImg = null;
  }
}
