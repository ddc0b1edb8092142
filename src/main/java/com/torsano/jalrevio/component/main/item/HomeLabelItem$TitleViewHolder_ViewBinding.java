/*
 * Wires a HomeLabelItem title row to its layout. The constructor looks up the title, description,
 * divider and more-link views by id inside the row view and stores them in the holder's fields,
 * and unbind clears them again. The holder's own ButterKnife.bind call reaches this code, so the
 * fields are set before any data is bound.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HomeLabelItem$TitleViewHolder_ViewBinding implements Unbinder {
  private HomeLabelItem.TitleViewHolder target;

  @UiThread
  public HomeLabelItem$TitleViewHolder_ViewBinding(HomeLabelItem.TitleViewHolder target, View source) {
    this.target = target;

    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemDescript = Utils.findRequiredViewAsType(source, R.id.item_descript, "field 'mItemDescript'", TextView.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mTvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLabelItem.TitleViewHolder target = this.target;
    // A second unbind call fails here, because the first call already dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTitle = null;
    target.mItemDescript = null;
    target.mVDivider = null;
    target.mTvMore = null;
  }
}
