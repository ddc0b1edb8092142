/*
 * Connects MyWalletActivity's fields and click handler to its layout. The constructor finds each
 * view by id in source, checks its type and assigns it to the activity field. It gives the six
 * containers a debouncing click listener that forwards to the activity's onClick. The clickable
 * views are also kept here so unbind can detach their listeners. unbind nulls every field and
 * listener and can run only once.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  private MyWalletActivity target;

  /**
   * The six clickable views are held separately from the activity fields, so unbind can still
   * reach them to remove listeners.
   */
  private View viewMoneyContainer;

  private View viewCreditContainer;

  private View viewCouponContainer;

  private View viewPaymentsContainer;

  private View viewHelpContainer;

  private View viewIncomeContainer;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    // The container is fetched as a plain View first because it is used twice: cast into the
    // field, and given the click listener.
    view = Utils.findRequiredView(source, R.id.llMoneyContainer, "field 'mLlMoneyContainer' and method 'onClick'");
    target.mLlMoneyContainer = Utils.castView(view, R.id.llMoneyContainer, "field 'mLlMoneyContainer'", LinearLayout.class);
    viewMoneyContainer = view;
    // DebouncingOnClickListener calls doClick, which forwards the click to the activity; it can
    // drop a click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each container forwards the clicked view to the same onClick, which switches on its id.
        target.onClick(v);
      }
    });
    target.mTvCredict = Utils.findRequiredViewAsType(source, R.id.tvCredict, "field 'mTvCredict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCreditContainer, "field 'mLlCreditContainer' and method 'onClick'");
    target.mLlCreditContainer = Utils.castView(view, R.id.llCreditContainer, "field 'mLlCreditContainer'", LinearLayout.class);
    viewCreditContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'mTvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCouponContainer, "field 'mLlCouponContainer' and method 'onClick'");
    target.mLlCouponContainer = Utils.castView(view, R.id.llCouponContainer, "field 'mLlCouponContainer'", LinearLayout.class);
    viewCouponContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPaymentsContainer, "field 'mLlPaymentsContainer' and method 'onClick'");
    target.mLlPaymentsContainer = Utils.castView(view, R.id.llPaymentsContainer, "field 'mLlPaymentsContainer'", LinearLayout.class);
    viewPaymentsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHelpContainer, "field 'mLlHelpContainer' and method 'onClick'");
    target.mLlHelpContainer = Utils.castView(view, R.id.llHelpContainer, "field 'mLlHelpContainer'", LinearLayout.class);
    viewHelpContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIncomeContainer, "field 'mLlIncomeContainer' and method 'onClick'");
    target.mLlIncomeContainer = Utils.castView(view, R.id.llIncomeContainer, "field 'mLlIncomeContainer'", LinearLayout.class);
    viewIncomeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // The null check makes unbind single-use: a second call throws instead of failing on nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later call sees the cleared state.
    this.target = null;

    target.mTvMoney = null;
    target.mLlMoneyContainer = null;
    target.mTvCredict = null;
    target.mLlCreditContainer = null;
    target.mTvCoupon = null;
    target.mLlCouponContainer = null;
    target.mLlPaymentsContainer = null;
    target.mLlHelpContainer = null;
    target.mLlIncomeContainer = null;

    // Removing each listener drops the reference to target that the anonymous listener holds.
    viewMoneyContainer.setOnClickListener(null);
    viewMoneyContainer = null;
    viewCreditContainer.setOnClickListener(null);
    viewCreditContainer = null;
    viewCouponContainer.setOnClickListener(null);
    viewCouponContainer = null;
    viewPaymentsContainer.setOnClickListener(null);
    viewPaymentsContainer = null;
    viewHelpContainer.setOnClickListener(null);
    viewHelpContainer = null;
    viewIncomeContainer.setOnClickListener(null);
    viewIncomeContainer = null;
  }
}
