/*
 * Wires the nine text views of RentHuoseInfoDetailDescItem.ViewHolder to the inflated layout: rent
 * type, payment, term, orientation, decoration, elevator, unit, floor and address. The constructor
 * finds each view by id and stores it in its field. unbind lets them all go by nulling the fields,
 * and it may run only once.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoDetailDescItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoDetailDescItem.ViewHolder target;

  @UiThread
  public RentHuoseInfoDetailDescItem$ViewHolder_ViewBinding(
      RentHuoseInfoDetailDescItem.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message, so every id here must exist in the layout with the matching type.
    target.mTvRentType = Utils.findRequiredViewAsType(source, R.id.tv_rent_type, "field 'mTvRentType'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'mTvRentTime'", TextView.class);
    target.mTvHuoseTowards = Utils.findRequiredViewAsType(source, R.id.tv_huose_towards, "field 'mTvHuoseTowards'", TextView.class);
    target.mTvHuoseDecorGrade = Utils.findRequiredViewAsType(source, R.id.tv_huose_decor_grade, "field 'mTvHuoseDecorGrade'", TextView.class);
    target.mTvElevator = Utils.findRequiredViewAsType(source, R.id.tv_elevator, "field 'mTvElevator'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvHuoseFloor = Utils.findRequiredViewAsType(source, R.id.tv_huose_floor, "field 'mTvHuoseFloor'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoDetailDescItem.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRentType = null;
    target.mTvPayType = null;
    target.mTvRentTime = null;
    target.mTvHuoseTowards = null;
    target.mTvHuoseDecorGrade = null;
    target.mTvElevator = null;
    target.mTvUnit = null;
    target.mTvHuoseFloor = null;
    target.mTvAddress = null;
  }
}
