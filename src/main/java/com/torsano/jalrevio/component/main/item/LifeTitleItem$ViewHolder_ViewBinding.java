/*
 * Finds the title and sub-info text views of a LifeTitleItem.ViewHolder by resource id when
 * constructed, and nulls both fields on unbind. The target reference is cleared first, so a second
 * unbind throws.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeTitleItem$ViewHolder_ViewBinding implements Unbinder {
  private LifeTitleItem.ViewHolder target;

  @UiThread
  public LifeTitleItem$ViewHolder_ViewBinding(LifeTitleItem.ViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a layout lacking either id throws here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mTvSubInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTitleItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubInfo = null;
  }
}
