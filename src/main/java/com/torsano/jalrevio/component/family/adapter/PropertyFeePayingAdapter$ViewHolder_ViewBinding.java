/*
 * Binds the six view fields of a PropertyFeePayingAdapter.ViewHolder, including the row's
 * CheckBox, by id from source, and sets them to null on unbind. Each lookup fails at once if its
 * view is missing. After the first unbind mTarget is null, so another call throws.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PropertyFeePayingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PropertyFeePayingAdapter.ViewHolder mTarget;

  @UiThread
  public PropertyFeePayingAdapter$ViewHolder_ViewBinding(PropertyFeePayingAdapter.ViewHolder target,
      View source) {
    mTarget = target;

    target.TitieBar = Utils.findRequiredViewAsType(source, R.id.tv_wypay_title, "field 'TitieBar'", TextView.class);
    // This is the CheckBox whose state the adapter restores from its selected list and whose
    // changes it reports.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_wypay, "field 'checkbox'", CheckBox.class);
    // Cast to MoneyTextView for the adapter's setTextSizes and formatText calls.
    target.NoPay = Utils.findRequiredViewAsType(source, R.id.tv_property_nopay, "field 'NoPay'", MoneyTextView.class);
    target.mTimeWy = Utils.findRequiredViewAsType(source, R.id.tv_wypay_time, "field 'mTimeWy'", TextView.class);
    target.mRlWyTitle = Utils.findRequiredViewAsType(source, R.id.rl_wypay_title, "field 'mRlWyTitle'", RelativeLayout.class);
    target.mRlWyInfo = Utils.findRequiredViewAsType(source, R.id.rl_wypay_info, "field 'mRlWyInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeePayingAdapter.ViewHolder target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.TitieBar = null;
    target.checkbox = null;
    target.NoPay = null;
    target.mTimeWy = null;
    target.mRlWyTitle = null;
    target.mRlWyInfo = null;
  }
}
