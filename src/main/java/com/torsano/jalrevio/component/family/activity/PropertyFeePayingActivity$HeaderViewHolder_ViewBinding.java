/*
 * Connects a header holder's Address and Price fields to the views with ids tv_property_address
 * and tv_property_price inside the given root view, and clears them again on unbind. Each lookup
 * is required, so a missing id fails in the constructor, and a second unbind throws because target
 * is already null.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PropertyFeePayingActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private PropertyFeePayingActivity.HeaderViewHolder target;

  @UiThread
  public PropertyFeePayingActivity$HeaderViewHolder_ViewBinding(PropertyFeePayingActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.Address = Utils.findRequiredViewAsType(source, R.id.tv_property_address, "field 'Address'", TextView.class);
    target.Price = Utils.findRequiredViewAsType(source, R.id.tv_property_price, "field 'Price'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeePayingActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Address = null;
    target.Price = null;
  }
}
