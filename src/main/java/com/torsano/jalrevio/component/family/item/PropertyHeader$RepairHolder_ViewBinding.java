/*
 * Fills a PropertyHeader.RepairHolder from an inflated repair or complaint header layout by
 * finding each view by its id, and clears those fields again on unbind. The constructor does all
 * lookups at once, so every id listed must exist in source. The typed lookups check the view's
 * class. The divider and line fields use the untyped lookup and stay plain Views. PropertyHeader
 * reaches these fields through its RepairHolder constructor, which calls ButterKnife.bind. It
 * reads them only after that binding has run.
 */
package com.torsano.jalrevio.component.family.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

/**
 * Keeps the bound holder only so unbind can find it; it becomes null once unbinding has happened.
 */
public class PropertyHeader$RepairHolder_ViewBinding implements Unbinder {
  private PropertyHeader.RepairHolder target;

  /**
   * Any missing id, or a view of another class, stops binding with an exception naming the field.
   * The holder is then left partly filled up to that point.
   */
  @UiThread
  public PropertyHeader$RepairHolder_ViewBinding(PropertyHeader.RepairHolder target, View source) {
    this.target = target;

    target.mTvTimeRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_time_repairHeader, "field 'mTvTimeRepairHeader'", TextView.class);
    target.mTvPreTimeRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_preTime_repairHeader, "field 'mTvPreTimeRepairHeader'", TextView.class);
    target.mTvTitleRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_repairHeader, "field 'mTvTitleRepairHeader'", TextView.class);
    target.mTvContentRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_repairHeader, "field 'mTvContentRepairHeader'", TextView.class);
    target.mGvShopDetail = Utils.findRequiredViewAsType(source, R.id.gv_shop_detail, "field 'mGvShopDetail'", CustomGridView.class);
    target.mRlContentImgLayoutRepairHeader = Utils.findRequiredViewAsType(source, R.id.rl_contentImgLayout_repairHeader, "field 'mRlContentImgLayoutRepairHeader'", RelativeLayout.class);
    target.mTvCompanyRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_company_repairHeader, "field 'mTvCompanyRepairHeader'", TextView.class);
    target.mTvRepairTypeRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_repairType_repairHeader, "field 'mTvRepairTypeRepairHeader'", TextView.class);
    target.mTvRepairTimeRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_repairTime_repairHeader, "field 'mTvRepairTimeRepairHeader'", TextView.class);
    // The fee field needs the custom MoneyTextView type, because PropertyHeader calls its
    // formatText after setting the amount.
    target.mTvFeeRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_fee_repairHeader, "field 'mTvFeeRepairHeader'", MoneyTextView.class);
    target.mTvRepairContentRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_repairContent_repairHeader, "field 'mTvRepairContentRepairHeader'", TextView.class);
    target.mGvRepairedImgRepairHeader = Utils.findRequiredViewAsType(source, R.id.gv_repairedImg_repairHeader, "field 'mGvRepairedImgRepairHeader'", CustomGridView.class);
    target.mRlRepairImgLayoutRepairHeader = Utils.findRequiredViewAsType(source, R.id.rl_repairImgLayout_repairHeader, "field 'mRlRepairImgLayoutRepairHeader'", RelativeLayout.class);
    target.mLLReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_propertyReplyLayout_repairHeader, "field 'mLLReplyLayout'", LinearLayout.class);
    target.mTvRepairInfoHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_repairInfoHint_repairHeader, "field 'mTvRepairInfoHintRepairHeader'", TextView.class);
    target.mTvTimeHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_timeHint_repairHeader, "field 'mTvTimeHintRepairHeader'", TextView.class);
    target.mTvPreTimeHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_preTimeHint_repairHeader, "field 'mTvPreTimeHintRepairHeader'", TextView.class);
    target.mTvExactLocationRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_exactLocation_repairHeader, "field 'mTvExactLocationRepairHeader'", TextView.class);
    target.mLlComplainLocationRepairHeader = Utils.findRequiredViewAsType(source, R.id.ll_complainLocation_repairHeader, "field 'mLlComplainLocationRepairHeader'", LinearLayout.class);
    // Divider and line views need no particular class, so only their presence is checked, not a
    // cast.
    target.mDividerComplainLocation = Utils.findRequiredView(source, R.id.divider_complainLocation, "field 'mDividerComplainLocation'");
    target.mTvTitleHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_titleHint_repairHeader, "field 'mTvTitleHintRepairHeader'", TextView.class);
    target.mTvReplyHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_replyHint_repairHeader, "field 'mTvReplyHintRepairHeader'", TextView.class);
    target.mTvRepairTimeHintRepairHeader = Utils.findRequiredViewAsType(source, R.id.tv_repairTimeHint_repairHeader, "field 'mTvRepairTimeHintRepairHeader'", TextView.class);
    target.mLlPreway = Utils.findRequiredViewAsType(source, R.id.ll_preWay_repairHeader, "field 'mLlPreway'", LinearLayout.class);
    target.mTvPreWay = Utils.findRequiredViewAsType(source, R.id.tv_preWay_repairHeader, "field 'mTvPreWay'", TextView.class);
    target.mLinePreWay = Utils.findRequiredView(source, R.id.line_preWay_repaireHeader, "field 'mLinePreWay'");
    target.mLLRepairTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_repairType_repairHeader, "field 'mLLRepairTypeLayout'", LinearLayout.class);
    target.mLLRepairFeeLayout = Utils.findRequiredViewAsType(source, R.id.ll_repairFee_repairHeader, "field 'mLLRepairFeeLayout'", LinearLayout.class);
    target.mContainerTheme = Utils.findRequiredViewAsType(source, R.id.container_theme, "field 'mContainerTheme'", LinearLayout.class);
    target.mDividerType = Utils.findRequiredView(source, R.id.divider_type, "field 'mDividerType'");
    target.mDividerFee = Utils.findRequiredView(source, R.id.divider_fee, "field 'mDividerFee'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyHeader.RepairHolder target = this.target;
    // Guards against a double unbind; the second call throws rather than clearing an already
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means the guard above trips on any repeated call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must be kept in step
    // when a view is added or removed.
    target.mTvTimeRepairHeader = null;
    target.mTvPreTimeRepairHeader = null;
    target.mTvTitleRepairHeader = null;
    target.mTvContentRepairHeader = null;
    target.mGvShopDetail = null;
    target.mRlContentImgLayoutRepairHeader = null;
    target.mTvCompanyRepairHeader = null;
    target.mTvRepairTypeRepairHeader = null;
    target.mTvRepairTimeRepairHeader = null;
    target.mTvFeeRepairHeader = null;
    target.mTvRepairContentRepairHeader = null;
    target.mGvRepairedImgRepairHeader = null;
    target.mRlRepairImgLayoutRepairHeader = null;
    target.mLLReplyLayout = null;
    target.mTvRepairInfoHintRepairHeader = null;
    target.mTvTimeHintRepairHeader = null;
    target.mTvPreTimeHintRepairHeader = null;
    target.mTvExactLocationRepairHeader = null;
    target.mLlComplainLocationRepairHeader = null;
    target.mDividerComplainLocation = null;
    target.mTvTitleHintRepairHeader = null;
    target.mTvReplyHintRepairHeader = null;
    target.mTvRepairTimeHintRepairHeader = null;
    target.mLlPreway = null;
    target.mTvPreWay = null;
    target.mLinePreWay = null;
    target.mLLRepairTypeLayout = null;
    target.mLLRepairFeeLayout = null;
    target.mContainerTheme = null;
    target.mDividerType = null;
    target.mDividerFee = null;
  }
}
