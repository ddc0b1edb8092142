/*
 * Fills the nine view fields of a PropertyFeeAdapter.ViewHolder from a row view, and clears them
 * on unbind. The constructor looks up each id in source and casts the view to the field's type,
 * failing when a required view is missing. unbind sets mTarget to null first, so only the first
 * call clears the fields and any later call throws.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PropertyFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PropertyFeeAdapter.ViewHolder mTarget;

  @UiThread
  public PropertyFeeAdapter$ViewHolder_ViewBinding(PropertyFeeAdapter.ViewHolder target,
      View source) {
    mTarget = target;

    target.month = Utils.findRequiredViewAsType(source, R.id.family_bill_paied_month, "field 'month'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.family_bill_pay_total, "field 'total'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.family_bill_paied_money, "field 'money'", TextView.class);
    target.TitieBar = Utils.findRequiredViewAsType(source, R.id.tv_bill_title, "field 'TitieBar'", TextView.class);
    // Pay and NoPay are cast to MoneyTextView, whose setTextSizes and formatText the adapter
    // calls.
    target.Pay = Utils.findRequiredViewAsType(source, R.id.tv_property_pay, "field 'Pay'", MoneyTextView.class);
    target.NoPay = Utils.findRequiredViewAsType(source, R.id.tv_property_nopay, "field 'NoPay'", MoneyTextView.class);
    target.mTimeWypay = Utils.findRequiredViewAsType(source, R.id.tv_wypay_time, "field 'mTimeWypay'", TextView.class);
    // These two RelativeLayouts are the section title block and the info block whose background
    // alternates from row to row.
    target.mRlWyTitle = Utils.findRequiredViewAsType(source, R.id.rl_wypay_title, "field 'mRlWyTitle'", RelativeLayout.class);
    target.mRlWypayInfo = Utils.findRequiredViewAsType(source, R.id.rl_wypay_info, "field 'mRlWypayInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeeAdapter.ViewHolder target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing mTarget before the fields makes a repeated unbind fail at the null check above.
    mTarget = null;

    target.month = null;
    target.total = null;
    target.money = null;
    target.TitieBar = null;
    target.Pay = null;
    target.NoPay = null;
    target.mTimeWypay = null;
    target.mRlWyTitle = null;
    target.mRlWypayInfo = null;
  }
}
