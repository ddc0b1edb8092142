/*
 * Connects a rental-list row holder to its layout. The constructor finds six views by id in the
 * row view and stores each one, cast to its expected type, in a holder field. unbind clears those
 * fields. ButterKnife.bind in the holder's constructor runs this, so the fields are filled before
 * any row is bound.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuosePrrvItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuosePrrvItem.ViewHolder target;

  @UiThread
  public RentHuosePrrvItem$ViewHolder_ViewBinding(RentHuosePrrvItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout change fails when the row is created rather than at first use.
    target.mIvICon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvICon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'mRlItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuosePrrvItem.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvICon = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mRlItemContainer = null;
  }
}
