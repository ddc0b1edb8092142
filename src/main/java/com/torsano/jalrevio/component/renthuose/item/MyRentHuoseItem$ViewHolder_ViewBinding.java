/*
 * Connects the views of one rent-house list row to the fields of MyRentHuoseItem.ViewHolder, and
 * later clears them. The constructor looks up each view by id in the row's root and casts it to
 * the field's type. It fails with a message naming the field if a view is absent or of another
 * type. unbind nulls the same fields and may succeed only once per binding.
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

public class MyRentHuoseItem$ViewHolder_ViewBinding implements Unbinder {
  private MyRentHuoseItem.ViewHolder target;

  @UiThread
  public MyRentHuoseItem$ViewHolder_ViewBinding(MyRentHuoseItem.ViewHolder target, View source) {
    // The target is kept so unbind can clear exactly the holder that was filled here.
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state_rent_huose, "field 'mTvState'", TextView.class);
    target.mTvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTile'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'mRlItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRentHuoseItem.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvState = null;
    target.mTvTile = null;
    target.mTvDesc = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mRlItemContainer = null;
  }
}
