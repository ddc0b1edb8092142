/*
 * Wires the views of ApplyHiplayActivity to its fields and connects four of them to its onClick
 * handler, then undoes all of it on request. The constructor looks up each view by id under the
 * given source view and stores it straight into the activity's fields. For the sex text, protocol
 * checkbox, protocol text and next button, it also attaches a listener that forwards the click to
 * target.onClick, and keeps the view in a private field. unbind clears the target fields, removes
 * those four listeners and drops the target reference, so it can run only once per binding.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.LinearLayoutView;

public class ApplyHiplayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as proof that it already
   * ran.
   */
  private ApplyHiplayActivity target;

  /**
   * The four private view fields exist only so unbind can detach the click listeners it attached;
   * they are not exposed to the activity.
   */
  private View viewSex;

  private View viewProtocolCheck;

  private View viewProtocolText;

  private View viewNext;

  /**
   * Must run on the main thread; every lookup throws if the id is missing or the view has the
   * wrong type, and the quoted description string names the field in that error.
   */
  @UiThread
  public ApplyHiplayActivity_ViewBinding(final ApplyHiplayActivity target, View source) {
    this.target = target;

    View view;
    target.mTextView_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_applyactivity_activityname, "field 'mTextView_activity_name'", TextView.class);
    target.mTextView_activity_address = Utils.findRequiredViewAsType(source, R.id.tv_applyactivity_activityaddress, "field 'mTextView_activity_address'", TextView.class);
    target.mTextView_activity_starttime = Utils.findRequiredViewAsType(source, R.id.tv_applyactivity_activity_starttime, "field 'mTextView_activity_starttime'", TextView.class);
    target.mTextView_activity_endtime = Utils.findRequiredViewAsType(source, R.id.tv_applyactivity_activity_endtime, "field 'mTextView_activity_endtime'", TextView.class);
    target.mTextView_activity_prepayments = Utils.findRequiredViewAsType(source, R.id.tv_applyactivity_prepayments, "field 'mTextView_activity_prepayments'", TextView.class);
    target.mLayout_prepayments = Utils.findRequiredViewAsType(source, R.id.layout_applyactivity_prepayments, "field 'mLayout_prepayments'", LinearLayout.class);
    target.mViewPrepayments = Utils.findRequiredView(source, R.id.divider_applyactivity_prepayments, "field 'mViewPrepayments'");
    target.mEditText_apply_name = Utils.findRequiredViewAsType(source, R.id.et_applyactivity_name, "field 'mEditText_apply_name'", EditText.class);
    // The description names both the field and the click method because this one lookup serves
    // both the field assignment and the listener attachment.
    view = Utils.findRequiredView(source, R.id.tv_applyactivity_sex, "field 'mTextView_apply_sex' and method 'onClick'");
    target.mTextView_apply_sex = Utils.castView(view, R.id.tv_applyactivity_sex, "field 'mTextView_apply_sex'", TextView.class);
    viewSex = view;
    // DebouncingOnClickListener suppresses a second click arriving before the previous one has
    // been handled, so a rapid double tap on these views reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditText_apply_phone = Utils.findRequiredViewAsType(source, R.id.et_applyactivity_phone, "field 'mEditText_apply_phone'", EditText.class);
    target.mEditText_remark = Utils.findRequiredViewAsType(source, R.id.et_applyactivity_remark, "field 'mEditText_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_applyactivity_protocol, "field 'mCb_protocol' and method 'onClick'");
    target.mCb_protocol = Utils.castView(view, R.id.cb_applyactivity_protocol, "field 'mCb_protocol'", CheckBox.class);
    viewProtocolCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applyactivity_protocol, "field 'mTextView_protocol' and method 'onClick'");
    target.mTextView_protocol = Utils.castView(view, R.id.tv_applyactivity_protocol, "field 'mTextView_protocol'", TextView.class);
    viewProtocolText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_applyactivity_next, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_applyactivity_next, "field 'mButton'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_pay_warn = Utils.findRequiredViewAsType(source, R.id.ll_applyactivity_pay_warn, "field 'll_pay_warn'", LinearLayout.class);
    target.mLlActivityTitle = Utils.findRequiredViewAsType(source, R.id.ll_activity_title, "field 'mLlActivityTitle'", LinearLayout.class);
    // LinearLayoutView is an app widget type; the cast check fails at bind time if the layout
    // declares a different class under this id.
    target.mLoginRootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'mLoginRootLayout'", LinearLayoutView.class);
    target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
    target.mMoneyPrePayments = Utils.findRequiredViewAsType(source, R.id.tv_money_prepayments, "field 'mMoneyPrePayments'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyHiplayActivity target = this.target;
    // A second call throws instead of silently succeeding, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that a failure partway through still marks the binding
    // as spent.
    this.target = null;

    target.mTextView_activity_name = null;
    target.mTextView_activity_address = null;
    target.mTextView_activity_starttime = null;
    target.mTextView_activity_endtime = null;
    target.mTextView_activity_prepayments = null;
    target.mLayout_prepayments = null;
    target.mViewPrepayments = null;
    target.mEditText_apply_name = null;
    target.mTextView_apply_sex = null;
    target.mEditText_apply_phone = null;
    target.mEditText_remark = null;
    target.mCb_protocol = null;
    target.mTextView_protocol = null;
    target.mButton = null;
    target.ll_pay_warn = null;
    target.mLlActivityTitle = null;
    target.mLoginRootLayout = null;
    target.mSvContainer = null;
    target.mMoneyPrePayments = null;

    // Removing the listeners drops the anonymous listener objects, which capture the activity, so
    // the views no longer keep it reachable.
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewProtocolCheck.setOnClickListener(null);
    viewProtocolCheck = null;
    viewProtocolText.setOnClickListener(null);
    viewProtocolText = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
