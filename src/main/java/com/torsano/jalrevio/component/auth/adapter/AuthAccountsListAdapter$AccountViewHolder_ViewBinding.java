/*
 * Binds the views of one account row to an AccountViewHolder and later releases them. The
 * constructor looks up each view in the row's root by id and stores it in the matching holder
 * field. unbind drops the stored target and nulls those same fields, so the holder no longer
 * references the row's views. After construction, unbind may succeed only once.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthAccountsListAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings were already
   * released.
   */
  private AuthAccountsListAdapter.AccountViewHolder target;

  @UiThread
  public AuthAccountsListAdapter$AccountViewHolder_ViewBinding(
      AuthAccountsListAdapter.AccountViewHolder target, View source) {
    this.target = target;

    // The Butter Knife lookups throw with the field's name in the message when an id is missing
    // from the row. The AsType form also fails when the view has the wrong class, so dropping or
    // retyping one of these ids in the layout breaks every row as soon as it is inflated.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVPhonenumberDivider = Utils.findRequiredView(source, R.id.v_phonenumber_divider, "field 'mVPhonenumberDivider'");
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mVCardnoDivider = Utils.findRequiredView(source, R.id.v_cardno_divider, "field 'mVCardnoDivider'");
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
    target.mVLimitationDivider = Utils.findRequiredView(source, R.id.v_limitation_divider, "field 'mVLimitationDivider'");
    target.mTvTimeLimitation = Utils.findRequiredViewAsType(source, R.id.tv_time_limitation, "field 'mTvTimeLimitation'", TextView.class);
    target.mVBtnDivider = Utils.findRequiredView(source, R.id.v_btn_divider, "field 'mVBtnDivider'");
    target.mTvRemoveRenter = Utils.findRequiredViewAsType(source, R.id.tv_remove_renter, "field 'mTvRemoveRenter'", TextView.class);
    target.mTvModifyLimitation = Utils.findRequiredViewAsType(source, R.id.tv_modify_limitation, "field 'mTvModifyLimitation'", TextView.class);
    target.mTvLookCard = Utils.findRequiredViewAsType(source, R.id.tv_look_card, "field 'mTvLookCard'", TextView.class);
    target.mTvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'mTvReview'", TextView.class);
    target.mLlBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'mLlBtnContainer'", LinearLayout.class);
    // rl_content is bound as a LinearLayout, so the layout must put that id on a LinearLayout or a
    // subclass of it.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", LinearLayout.class);
    target.mIvAccountStatus = Utils.findRequiredViewAsType(source, R.id.iv_account_status, "field 'mIvAccountStatus'", ImageView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAccountsListAdapter.AccountViewHolder target = this.target;
    // A second call throws rather than silently nulling the fields again, because the first call
    // already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be garbage-collected even if the holder object
    // itself stays reachable.
    target.mTvName = null;
    target.mView = null;
    target.mVPhonenumberDivider = null;
    target.mTvPhoneNum = null;
    target.mVCardnoDivider = null;
    target.mTvCardNo = null;
    target.mVLimitationDivider = null;
    target.mTvTimeLimitation = null;
    target.mVBtnDivider = null;
    target.mTvRemoveRenter = null;
    target.mTvModifyLimitation = null;
    target.mTvLookCard = null;
    target.mTvReview = null;
    target.mLlBtnContainer = null;
    target.mRlContent = null;
    target.mIvAccountStatus = null;
    target.mTvFlag = null;
  }
}
