/*
 * Wires a FeebiApplyActivity's views to its fields and its click handler. The constructor looks up
 * one content TextView and two clickable TextViews in the given source view. It keeps the two
 * clickable views so their listeners can be removed later, and sends clicks on either one to the
 * target's onViewClicked. unbind may run only once: it clears the target's fields and detaches
 * both listeners.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class FeebiApplyActivity_ViewBinding implements Unbinder {
  private FeebiApplyActivity target;

  private View applyAgreeView;

  private View applyRefuseView;

  @UiThread
  public FeebiApplyActivity_ViewBinding(final FeebiApplyActivity target, View source) {
    this.target = target;

    View view;
    target.tvFeebiApplyconten = Utils.findRequiredViewAsType(source, R.id.tv_feebi_applyconten, "field 'tvFeebiApplyconten'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feebi_applyagree, "field 'tvFeebiApplyagree' and method 'onViewClicked'");
    target.tvFeebiApplyagree = Utils.castView(view, R.id.tv_feebi_applyagree, "field 'tvFeebiApplyagree'", TextView.class);
    applyAgreeView = view;
    // Both clickable views share onViewClicked, which gets the clicked view so it can tell them
    // apart. The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feebi_applyrefuse, "field 'tvFeebiApplyrefuse' and method 'onViewClicked'");
    target.tvFeebiApplyrefuse = Utils.castView(view, R.id.tv_feebi_applyrefuse, "field 'tvFeebiApplyrefuse'", TextView.class);
    applyRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeebiApplyActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeebiApplyconten = null;
    target.tvFeebiApplyagree = null;
    target.tvFeebiApplyrefuse = null;

    // The views were kept in fields so their listeners can be detached here even after the
    // target's fields are cleared.
    applyAgreeView.setOnClickListener(null);
    applyAgreeView = null;
    applyRefuseView.setOnClickListener(null);
    applyRefuseView = null;
  }
}
