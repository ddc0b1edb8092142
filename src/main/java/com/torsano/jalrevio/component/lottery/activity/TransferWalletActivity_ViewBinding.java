/*
 * Looks up TransferWalletActivity's three views in a source view, assigns them to its fields, and
 * routes transfer-button clicks to its onClick. unbind reverses this once, nulling the fields and
 * detaching the listener.
 */
package com.torsano.jalrevio.component.lottery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class TransferWalletActivity_ViewBinding implements Unbinder {
  private TransferWalletActivity target;

  private View viewBtnTransfer;

  @UiThread
  public TransferWalletActivity_ViewBinding(final TransferWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.mEtLotteryAmount = Utils.findRequiredViewAsType(source, R.id.et_lottery_amount, "field 'mEtLotteryAmount'", MoneyTextView.class);
    target.mEtTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_transfer_amount, "field 'mEtTransferAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'mBtnTransfer' and method 'onClick'");
    target.mBtnTransfer = Utils.castView(view, R.id.btn_transfer, "field 'mBtnTransfer'", Button.class);
    // Keeps the button so unbind can remove the click listener later.
    viewBtnTransfer = view;
    // A debouncing listener ignores rapid repeated taps, so one burst of clicks starts a single
    // transfer.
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
    TransferWalletActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLotteryAmount = null;
    target.mEtTransferAmount = null;
    target.mBtnTransfer = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewBtnTransfer.setOnClickListener(null);
    viewBtnTransfer = null;
  }
}
