/*
 * Binds the views of a RentParkFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each id in the source view, checks its class and assigns it to the
 * matching field of the target. unbind drops the target reference first and then sets every bound
 * field to null. A binding can be unbound once, because a second call finds the reference gone and
 * throws.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentParkFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private RentParkFragment target;

  @UiThread
  public RentParkFragment_ViewBinding(RentParkFragment target, View source) {
    this.target = target;

    // Each lookup is required: it fails when the id is absent from the source view or the view is
    // not of the given class, and the quoted field name goes into the error text.
    target.mRlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer_property, "field 'mRlTransfer'", RelativeLayout.class);
    target.mRlCash = Utils.findRequiredViewAsType(source, R.id.rl_cash_property, "field 'mRlCash'", RelativeLayout.class);
    target.mLineCash = Utils.findRequiredViewAsType(source, R.id.line_cash_property, "field 'mLineCash'", TextView.class);
    target.mLineTransfer = Utils.findRequiredViewAsType(source, R.id.line_transfer_property, "field 'mLineTransfer'", TextView.class);
    target.mLvRentParkFragment = Utils.findRequiredViewAsType(source, R.id.lv_rentpark_fragment, "field 'mLvRentParkFragment'", ListView.class);
    target.mArrowRent = Utils.findRequiredViewAsType(source, R.id.iv_arrow_rent, "field 'mArrowRent'", ImageView.class);
    target.mLlWyInfo = Utils.findRequiredViewAsType(source, R.id.ll_wy_info, "field 'mLlWyInfo'", LinearLayout.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_banknumber, "field 'mTvBankNumber'", TextView.class);
    target.mTvWyNmae = Utils.findRequiredViewAsType(source, R.id.tv_wy_name, "field 'mTvWyNmae'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentParkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind call stops at the check above
    // instead of running again.
    this.target = null;

    target.mRlTransfer = null;
    target.mRlCash = null;
    target.mLineCash = null;
    target.mLineTransfer = null;
    target.mLvRentParkFragment = null;
    target.mArrowRent = null;
    target.mLlWyInfo = null;
    target.mTvBankName = null;
    target.mTvBankNumber = null;
    target.mTvWyNmae = null;
  }
}
