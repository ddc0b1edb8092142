/*
 * Wires each view of one order row to its field on HiplayOrderAdapter.ViewHolder, and later
 * releases them. The constructor looks up every id inside the given row view and stores the result
 * on the holder. unbind drops the link to the holder and nulls the same fields. It works only once
 * per binding, because a second call finds no holder and throws.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HiplayOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is non-null from construction until unbind, and its
   * null value is what marks the binding as already cleared.
   */
  private HiplayOrderAdapter.ViewHolder target;

  @UiThread
  public HiplayOrderAdapter$ViewHolder_ViewBinding(HiplayOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside source and casts the result to the named widget class.
    // ButterKnife's required lookup throws when the id is absent, and the quoted field name
    // appears in that error, so a missing id in the row layout can be traced to its field.
    target.mTvHiplayorderTime = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_time, "field 'mTvHiplayorderTime'", TextView.class);
    target.mTvHiplayorderPaystatus = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_paystatus, "field 'mTvHiplayorderPaystatus'", TextView.class);
    target.mImgHiplayorderConverimage = Utils.findRequiredViewAsType(source, R.id.img_hiplayorder_converimage, "field 'mImgHiplayorderConverimage'", ImageView.class);
    target.mTvHiplayorderActivityname = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_activityname, "field 'mTvHiplayorderActivityname'", TextView.class);
    target.mTvHiplayorderUnits = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_units, "field 'mTvHiplayorderUnits'", TextView.class);
    target.mTvHiplayorderMoney = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_money, "field 'mTvHiplayorderMoney'", TextView.class);
    target.mTvHiplayorderNumber = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_number, "field 'mTvHiplayorderNumber'", TextView.class);
    target.mTvHiplayorderTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorder_total_pay, "field 'mTvHiplayorderTotalPay'", TextView.class);
    target.mTvHiplayRealPay = Utils.findRequiredViewAsType(source, R.id.tv_hiplay_real_pay, "field 'mTvHiplayRealPay'", TextView.class);
    target.mTvHiplayPay = Utils.findRequiredViewAsType(source, R.id.tv_hiplay_pay, "field 'mTvHiplayPay'", TextView.class);
    target.mTvHiplayCacelOrder = Utils.findRequiredViewAsType(source, R.id.tv_hiplay_cacel_order, "field 'mTvHiplayCacelOrder'", TextView.class);
    target.mLayoutPayCacel = Utils.findRequiredViewAsType(source, R.id.layout_hiplayorder_cacelpay, "field 'mLayoutPayCacel'", RelativeLayout.class);
    target.mRlHiplayRealPay = Utils.findRequiredViewAsType(source, R.id.rl_hiplay_real_pay, "field 'mRlHiplayRealPay'", RelativeLayout.class);
    // Looked up as a plain View with no cast, so any widget type may carry this id.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  /**
   * Marked CallSuper so that an overriding subclass must still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HiplayOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above and throws instead of clearing twice.
    this.target = null;

    target.mTvHiplayorderTime = null;
    target.mTvHiplayorderPaystatus = null;
    target.mImgHiplayorderConverimage = null;
    target.mTvHiplayorderActivityname = null;
    target.mTvHiplayorderUnits = null;
    target.mTvHiplayorderMoney = null;
    target.mTvHiplayorderNumber = null;
    target.mTvHiplayorderTotalPay = null;
    target.mTvHiplayRealPay = null;
    target.mTvHiplayPay = null;
    target.mTvHiplayCacelOrder = null;
    target.mLayoutPayCacel = null;
    target.mRlHiplayRealPay = null;
    target.mViewDivider = null;
  }
}
