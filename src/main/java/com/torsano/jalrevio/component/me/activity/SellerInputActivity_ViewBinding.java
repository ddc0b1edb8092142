/*
 * Binds the seller input screen's text field, two tappable text views and container from the given
 * source view, and sends taps on both text views to the activity's single onClick. unbind nulls
 * the fields, removes both listeners, and throws if called a second time.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Binds the annotated views of SellerInputActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class SellerInputActivity_ViewBinding implements Unbinder {
  private SellerInputActivity target;

  /**
   * The raw views are kept separately because unbind must remove their listeners after the
   * activity's fields are cleared.
   */
  private View view_seller_change;
  private View view_seller_yes;

  @UiThread
  public SellerInputActivity_ViewBinding(final SellerInputActivity target, View source) {
    this.target = target;

    View view;
    target.mSellerEt = Utils.findRequiredViewAsType(source, R.id.seller_et, "field 'mSellerEt'", EditText.class);
    // findRequiredView then castView splits lookup and type check, so the uncast view can carry
    // the listener.
    view = Utils.findRequiredView(source, R.id.seller_change, "field 'mSellerChange' and method 'onClick'");
    target.mSellerChange = Utils.castView(view, R.id.seller_change, "field 'mSellerChange'", TextView.class);
    view_seller_change = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable runs; onClick gets the tapped view and must tell the two apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_yes, "field 'mSellerYes' and method 'onClick'");
    target.mSellerYes = Utils.castView(view, R.id.seller_yes, "field 'mSellerYes'", TextView.class);
    view_seller_yes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.seller_input_container, "field 'mContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSellerEt = null;
    target.mSellerChange = null;
    target.mSellerYes = null;
    target.mContainer = null;

    view_seller_change.setOnClickListener(null);
    view_seller_change = null;

    view_seller_yes.setOnClickListener(null);
    view_seller_yes = null;
  }
}
