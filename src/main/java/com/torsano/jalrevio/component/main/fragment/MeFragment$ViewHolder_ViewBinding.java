/*
 * Connects a MeFragment.ViewHolder to the views of an inflated layout and later disconnects it.
 * The constructor looks up each view by its resource id through ButterKnife's Utils and stores it
 * in the matching holder field. The string passed with each lookup names that field in the error
 * raised when the id is absent or the view has the wrong type. unbind() then clears the same
 * fields and may run only once per binding.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can release the binding through that
 * interface; the holder is kept only until unbind() runs.
 */
public class MeFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here is what marks the binding as already
   * cleared.
   */
  private MeFragment.ViewHolder holder;

  @UiThread
  public MeFragment$ViewHolder_ViewBinding(MeFragment.ViewHolder holder, View view) {
    // Kept so unbind() can later null out the fields of this same holder.
    this.holder = holder;

    // Each required lookup fails immediately if the id is missing from the view hierarchy or is
    // not of the given class, so a layout change that drops or retypes any of these views breaks
    // binding at construction rather than at first use.
    holder.mIvBackground = Utils.findRequiredViewAsType(view, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    holder.mCivUserImage = Utils.findRequiredViewAsType(view, R.id.civ_user_image, "field 'mCivUserImage'", MaskedImage.class);
    holder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvMoreInfo = Utils.findRequiredViewAsType(view, R.id.tv_more_info, "field 'mTvMoreInfo'", TextView.class);
    holder.mTvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    holder.mTvMoneyLable = Utils.findRequiredViewAsType(view, R.id.tv_money_lable, "field 'mTvMoneyLable'", TextView.class);
    // Dividers use findRequiredView with no type check because their holder fields are plain View.
    holder.mVDivider1 = Utils.findRequiredView(view, R.id.v_divider1, "field 'mVDivider1'");
    holder.mTvRedpack = Utils.findRequiredViewAsType(view, R.id.tv_redpack, "field 'mTvRedpack'", TextView.class);
    holder.mTvRedpackLabel = Utils.findRequiredViewAsType(view, R.id.tv_redpack_label, "field 'mTvRedpackLabel'", TextView.class);
    holder.mVDivider2 = Utils.findRequiredView(view, R.id.v_divider2, "field 'mVDivider2'");
    holder.mTvCoupon = Utils.findRequiredViewAsType(view, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    holder.mTvCoupanLabel = Utils.findRequiredViewAsType(view, R.id.tv_coupan_label, "field 'mTvCoupanLabel'", TextView.class);
    holder.mVDivider3 = Utils.findRequiredView(view, R.id.v_divider3, "field 'mVDivider3'");
    holder.mTvBankcardLabel = Utils.findRequiredViewAsType(view, R.id.tv_bankcard_label, "field 'mTvBankcardLabel'", TextView.class);
    holder.mTvBankcard = Utils.findRequiredViewAsType(view, R.id.tv_bankcard, "field 'mTvBankcard'", TextView.class);
    holder.mClPanelContainer = Utils.findRequiredViewAsType(view, R.id.cl_panel_container, "field 'mClPanelContainer'", ConstraintLayout.class);
    holder.mAblHeaderContainer = Utils.findRequiredViewAsType(view, R.id.abl_header_container, "field 'mAblHeaderContainer'", AppBarLayout.class);
    holder.mRvSelecctions = Utils.findRequiredViewAsType(view, R.id.rv_selecctions, "field 'mRvSelecctions'", RecyclerView.class);
    holder.mIvUserIconSmall = Utils.findRequiredViewAsType(view, R.id.iv_user_icon_small, "field 'mIvUserIconSmall'", MaskedImage.class);
    holder.mTvNameToolbar = Utils.findRequiredViewAsType(view, R.id.tv_name_toolbar, "field 'mTvNameToolbar'", TextView.class);
    holder.mRlTopbarContainer = Utils.findRequiredViewAsType(view, R.id.rl_topbar_container, "field 'mRlTopbarContainer'", RelativeLayout.class);
    holder.mIvSettingTopbar = Utils.findRequiredViewAsType(view, R.id.iv_setting_topbar, "field 'mIvSettingTopbar'", ImageView.class);
    holder.mClContent = Utils.findRequiredViewAsType(view, R.id.cl_content, "field 'mClContent'", CoordinatorLayout.class);
    holder.mCtlCollapsingContainer = Utils.findRequiredViewAsType(view, R.id.ctl_collapsing_container, "field 'mCtlCollapsingContainer'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is reset so the holder's views can still be nulled
    // afterwards.
    MeFragment.ViewHolder holder = this.holder;
    // A second unbind() finds holder null and throws, so callers must release each binding only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing each field drops the holder's references to the views, so the holder must not touch
    // them after unbind(); this list has to stay in step with the constructor when views are added
    // or removed.
    holder.mIvBackground = null;
    holder.mCivUserImage = null;
    holder.mTvName = null;
    holder.mTvMoreInfo = null;
    holder.mTvMoney = null;
    holder.mTvMoneyLable = null;
    holder.mVDivider1 = null;
    holder.mTvRedpack = null;
    holder.mTvRedpackLabel = null;
    holder.mVDivider2 = null;
    holder.mTvCoupon = null;
    holder.mTvCoupanLabel = null;
    holder.mVDivider3 = null;
    holder.mTvBankcardLabel = null;
    holder.mTvBankcard = null;
    holder.mClPanelContainer = null;
    holder.mAblHeaderContainer = null;
    holder.mRvSelecctions = null;
    holder.mIvUserIconSmall = null;
    holder.mTvNameToolbar = null;
    holder.mRlTopbarContainer = null;
    holder.mIvSettingTopbar = null;
    holder.mClContent = null;
    holder.mCtlCollapsingContainer = null;
  }
}
