/*
 * Fills the image, description and price views of a RentHouseAdapter.ViewHolder by id from the
 * source view, and nulls them in unbind so the holder no longer references those views.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentHouseAdapter.ViewHolder target;

  @UiThread
  public RentHouseAdapter$ViewHolder_ViewBinding(RentHouseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_rent_house, "field 'mImg'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_rent_huose_desc, "field 'mTvDesc'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_huose_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHouseAdapter.ViewHolder target = this.target;
    // A binding can be released only once; the null target left by the first unbind makes a second
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvDesc = null;
    target.mTvPrice = null;
  }
}
