/*
 * Binds RechargeActivity's five view fields from the layout and connects the recharge button to
 * the activity's onClick. The button view is kept in viewRecharge so unbind can remove its
 * listener. unbind must be called once: it clears the target first, and a second call throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewRecharge;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'mEtMoney'", EditText.class);
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cbAgreement, "field 'mCbAgreement'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'mTvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'mBtnRecharge' and method 'onClick'");
    target.mBtnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'mBtnRecharge'", Button.class);
    viewRecharge = view;
    // The debounced listener lets a double tap trigger onClick, and so a recharge request, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick switches on v.getId(), so this view's ID must be R.id.btnRecharge for the tap to
        // do anything.
        target.onClick(v);
      }
    });
    target.mLvRecharges = Utils.findRequiredViewAsType(source, R.id.lvRecharges, "field 'mLvRecharges'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mCbAgreement = null;
    target.mTvAgreement = null;
    target.mBtnRecharge = null;
    target.mLvRecharges = null;

    // The listener captures target, so removing it keeps the button from holding the finished
    // activity.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
