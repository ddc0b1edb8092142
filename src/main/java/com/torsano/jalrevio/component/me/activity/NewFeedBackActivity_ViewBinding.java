/*
 * Connects NewFeedBackActivity's fields and submit handler to its layout. The constructor finds
 * each required view by id and assigns it to its field, and it gives the submit button a
 * debouncing listener that calls onViewClicked. The button is kept here so unbind can detach its
 * listener. unbind nulls every field and the listener and can run only once.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class NewFeedBackActivity_ViewBinding implements Unbinder {
  private NewFeedBackActivity target;

  /**
   * The only clickable view, kept so unbind can remove its listener after the activity field is
   * nulled.
   */
  private View viewFeedbackSubmit;

  @UiThread
  public NewFeedBackActivity_ViewBinding(final NewFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mRvBacktype = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'mRvBacktype'", RecyclerView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    target.loginRootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'loginRootLayout'", LinearLayout.class);
    target.edFeedbackTel = Utils.findRequiredViewAsType(source, R.id.ed_feedback_tel, "field 'edFeedbackTel'", EditText.class);
    target.edFeedbackContent = Utils.findRequiredViewAsType(source, R.id.ed_feedback_content, "field 'edFeedbackContent'", EditText.class);
    // The submit button is fetched as a plain View, cast into btFeedbackSubmit, and used as the
    // click source.
    view = Utils.findRequiredView(source, R.id.bt_feedback_submit, "field 'btFeedbackSubmit' and method 'onViewClicked'");
    target.btFeedbackSubmit = Utils.castView(view, R.id.bt_feedback_submit, "field 'btFeedbackSubmit'", Button.class);
    viewFeedbackSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks go to onViewClicked, which starts submitFeedback.
        target.onViewClicked();
      }
    });
    // Every lookup is required, so a missing or mistyped id throws during construction.
    target.tvFeedbackLength = Utils.findRequiredViewAsType(source, R.id.tv_feedback_length, "field 'tvFeedbackLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFeedBackActivity target = this.target;
    // The null check makes unbind single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBacktype = null;
    target.svContainer = null;
    target.loginRootLayout = null;
    target.edFeedbackTel = null;
    target.edFeedbackContent = null;
    target.btFeedbackSubmit = null;
    target.tvFeedbackLength = null;

    // Clearing the listener releases the reference to target that the anonymous listener holds.
    viewFeedbackSubmit.setOnClickListener(null);
    viewFeedbackSubmit = null;
  }
}
