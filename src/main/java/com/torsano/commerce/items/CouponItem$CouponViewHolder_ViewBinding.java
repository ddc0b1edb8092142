/*
 * Binds the eleven view fields of a CouponItem.CouponViewHolder to views in its row and releases
 * them. Construction must come before unbind, and unbind works once: it drops the target reference
 * first, then nulls every field it set.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class CouponItem$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponItem.CouponViewHolder target;

  /**
   * Runs on the UI thread, as the annotation requires, because it reads the view tree under
   * source.
   */
  @UiThread
  public CouponItem$CouponViewHolder_ViewBinding(CouponItem.CouponViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed, so it fails with the field's name when the id is absent
    // from source or the view is of another type.
    target.mTvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'mTvMoneyFlag'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDiscountFlag = Utils.findRequiredViewAsType(source, R.id.tv_discount_flag, "field 'mTvDiscountFlag'", TextView.class);
    target.mTvGetCouponBtn = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon_btn, "field 'mTvGetCouponBtn'", TextView.class);
    target.mIvStatusFlag = Utils.findRequiredViewAsType(source, R.id.iv_status_flag, "field 'mIvStatusFlag'", ImageView.class);
    target.mIvMoneyBg = Utils.findRequiredViewAsType(source, R.id.iv_money_bg, "field 'mIvMoneyBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The container is cast to RelativeLayout, which CouponItem uses for taps on the whole row.
    target.mRlCouponContainer = Utils.findRequiredViewAsType(source, R.id.rl_coupon_container, "field 'mRlCouponContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItem.CouponViewHolder target = this.target;
    // Calling unbind again after the target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder without references to the row's views.
    target.mTvMoneyFlag = null;
    target.mTvMoney = null;
    target.mTvDiscountFlag = null;
    target.mTvGetCouponBtn = null;
    target.mIvStatusFlag = null;
    target.mIvMoneyBg = null;
    target.mTvTitle = null;
    target.mTvDistance = null;
    target.mTvDesc = null;
    target.mTvTime = null;
    target.mRlCouponContainer = null;
  }
}
