/*
 * Fills the seven view fields of a PaymentAdapter.ViewHolder from one payment row, and clears them
 * again on unbind. The two divider lines are kept as plain Views, the price as a MoneyTextView and
 * the rest as TextViews. Each lookup by id fails with the quoted field name if the view is absent
 * or of the wrong type. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.ViewHolder target;

  @UiThread
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView checks only that the view exists, not its type, since the field is a plain
    // View.
    target.mDividerLineTop = Utils.findRequiredView(source, R.id.dividerLineTop, "field 'mDividerLineTop'");
    target.mIvSection = Utils.findRequiredViewAsType(source, R.id.ivSection, "field 'mIvSection'", TextView.class);
    target.mPayTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'mPayTitle'", TextView.class);
    target.mPayDate = Utils.findRequiredViewAsType(source, R.id.payDate, "field 'mPayDate'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'mOrderNo'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'mPayPrice'", MoneyTextView.class);
    target.mDividerLineBottome = Utils.findRequiredView(source, R.id.dividerLineBottome, "field 'mDividerLineBottome'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerLineTop = null;
    target.mIvSection = null;
    target.mPayTitle = null;
    target.mPayDate = null;
    target.mOrderNo = null;
    target.mPayPrice = null;
    target.mDividerLineBottome = null;
  }
}
