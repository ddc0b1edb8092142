/*
 * Connects TitleItem.TitleViewHolder to its views for ButterKnife: the constructor stores tv_title
 * and tv_sub_info in the holder's fields, and unbind clears them.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class TitleItem$TitleViewHolder_ViewBinding implements Unbinder {
  private TitleItem.TitleViewHolder target;

  @UiThread
  public TitleItem$TitleViewHolder_ViewBinding(TitleItem.TitleViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the row or the
    // view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mTvSubInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleItem.TitleViewHolder target = this.target;
    // A second unbind call throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubInfo = null;
  }
}
