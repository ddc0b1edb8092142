/*
 * Connects each bound field of CardAuthTypeView to its view in the inflated layout and clears them
 * again on unbind. ButterKnife.bind(this, root) in CardAuthTypeView.initViews reaches the
 * constructor. The constructor writes straight into the target's fields, so those fields cannot be
 * private. The target reference is held until unbind, so each instance can be unbound only once.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.PickImageGridView;

public class CardAuthTypeView_ViewBinding implements Unbinder {
  private CardAuthTypeView target;

  /**
   * Looks up each id under source. The required lookups throw with the field named in the message
   * when a view is missing or has the wrong type, so a layout lacking one of these ids fails at
   * bind time instead of leaving a null field for later.
   */
  @UiThread
  public CardAuthTypeView_ViewBinding(CardAuthTypeView target, View source) {
    this.target = target;

    target.mEtRenterName = Utils.findRequiredViewAsType(source, R.id.et_renter_name, "field 'mEtRenterName'", EditText.class);
    target.mTvAgeSelector = Utils.findRequiredViewAsType(source, R.id.tv_age_selector, "field 'mTvAgeSelector'", TextView.class);
    target.mRlAgeContainer = Utils.findRequiredViewAsType(source, R.id.rl_age_container, "field 'mRlAgeContainer'", RelativeLayout.class);
    // The divider views are kept as plain View, so no type check applies to them.
    target.mVAgeDivider = Utils.findRequiredView(source, R.id.v_age_divier, "field 'mVAgeDivider'");
    target.mRlCardtypeContainer = Utils.findRequiredViewAsType(source, R.id.rl_cardtype_container, "field 'mRlCardtypeContainer'", RelativeLayout.class);
    target.mVCardtypeDivider = Utils.findRequiredView(source, R.id.v_cardtype_divider, "field 'mVCardtypeDivider'");
    target.mEtCardNo = Utils.findRequiredViewAsType(source, R.id.et_cardno, "field 'mEtCardNo'", EditText.class);
    target.mRlCardnoContainer = Utils.findRequiredViewAsType(source, R.id.rl_cardno_container, "field 'mRlCardnoContainer'", RelativeLayout.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mPgvCardPics = Utils.findRequiredViewAsType(source, R.id.pgv_card_pics, "field 'mPgvCardPics'", PickImageGridView.class);
    target.mLlChoicePic = Utils.findRequiredViewAsType(source, R.id.ll_choice_pic, "field 'mLlChoicePic'", LinearLayout.class);
    target.mTvChoiceCardtype = Utils.findRequiredViewAsType(source, R.id.tv_choice_cardtype, "field 'mTvChoiceCardtype'", TextView.class);
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
  }

  /**
   * A second call throws because the target was cleared on the first. Setting every field to null
   * drops the form's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardAuthTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRenterName = null;
    target.mTvAgeSelector = null;
    target.mRlAgeContainer = null;
    target.mVAgeDivider = null;
    target.mRlCardtypeContainer = null;
    target.mVCardtypeDivider = null;
    target.mEtCardNo = null;
    target.mRlCardnoContainer = null;
    target.mEtMobile = null;
    target.mPgvCardPics = null;
    target.mLlChoicePic = null;
    target.mTvChoiceCardtype = null;
    target.mTvUpload = null;
  }
}
