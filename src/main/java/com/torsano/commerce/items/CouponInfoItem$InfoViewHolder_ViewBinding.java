/*
 * Fills the view fields of a CouponInfoItem.InfoViewHolder from its item view and clears them
 * again. The constructor looks up each id under the given root and stores the view in the matching
 * holder field. unbind later nulls those fields, and it may run only once per binding.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class CouponInfoItem$InfoViewHolder_ViewBinding implements Unbinder {
  private CouponInfoItem.InfoViewHolder target;

  @UiThread
  public CouponInfoItem$InfoViewHolder_ViewBinding(CouponInfoItem.InfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type; a missing id
    // fails with an exception that names the field given in the string.
    target.mTvRecommendFlag = Utils.findRequiredViewAsType(source, R.id.tv_recommend_flag, "field 'mTvRecommendFlag'", TextView.class);
    target.mTvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'mTvMoneyFlag'", TextView.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mTvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'mTvCouponDesc'", TextView.class);
    target.mTvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'mTvDateHint'", TextView.class);
    target.mTvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'mTvCouponDate'", TextView.class);
    target.mIvScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'mIvScanCode'", ImageView.class);
    target.mTvGetCouponBtn = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon_btn, "field 'mTvGetCouponBtn'", TextView.class);
    // The divider is held as a plain View, so this lookup passes no cast type.
    target.mVContentDivider = Utils.findRequiredView(source, R.id.v_content_divider, "field 'mVContentDivider'");
    target.mTvDsicountFlag = Utils.findRequiredViewAsType(source, R.id.tv_discount_flag, "field 'mTvDsicountFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponInfoItem.InfoViewHolder target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecommendFlag = null;
    target.mTvMoneyFlag = null;
    target.mTvCouponMoney = null;
    target.mTvCouponDesc = null;
    target.mTvDateHint = null;
    target.mTvCouponDate = null;
    target.mIvScanCode = null;
    target.mTvGetCouponBtn = null;
    target.mVContentDivider = null;
    target.mTvDsicountFlag = null;
  }
}
