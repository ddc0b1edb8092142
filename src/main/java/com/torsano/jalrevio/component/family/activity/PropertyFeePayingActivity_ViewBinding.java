/*
 * Wires PropertyFeePayingActivity's five view fields to views found by id in the source view and
 * routes clicks on bt_paying_submit to onClickSubmit. Every lookup is required, so a missing id
 * stops construction with an exception. unbind clears the fields and removes the click listener;
 * the target is nulled first, so a second unbind throws.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PropertyFeePayingActivity_ViewBinding implements Unbinder {
  private PropertyFeePayingActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View submitView;

  @UiThread
  public PropertyFeePayingActivity_ViewBinding(final PropertyFeePayingActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_paying, "field 'mListView'", ListView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_paying_total, "field 'mTotal'", MoneyTextView.class);
    target.mNeedPay = Utils.findRequiredViewAsType(source, R.id.rl_paying_needpay, "field 'mNeedPay'", RelativeLayout.class);
    target.mNoToPay = Utils.findRequiredViewAsType(source, R.id.ll_paying_nobill, "field 'mNoToPay'", LinearLayout.class);
    target.mAllCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_paying_allcheck, "field 'mAllCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_paying_submit, "method 'onClickSubmit'");
    submitView = view;
    // ButterKnife's debouncing listener drops a second click delivered in the same main-thread
    // frame; slower repeats still reach onClickSubmit, which guards itself with its loading flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeePayingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTotal = null;
    target.mNeedPay = null;
    target.mNoToPay = null;
    target.mAllCheckbox = null;

    // Detaching the listener drops this binding's reference to the activity held by the click
    // handler.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
