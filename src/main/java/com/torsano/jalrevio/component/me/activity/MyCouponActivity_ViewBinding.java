/*
 * Connects MyCouponActivity to its layout. The constructor finds each required view in source,
 * casts it where a typed field needs it and stores it on the activity. It also sends clicks on
 * both tab labels to onClick through debouncing listeners. unbind reverses this by nulling the
 * activity's fields and removing the listeners, and it can succeed only once per binding.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's own field has
   * been cleared.
   */
  private View viewTypeGoods;

  private View viewTypeAround;

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // This view backs both a field and the click handler, so the description given to the lookup
    // names both; it is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.typeGoods, "field 'mTypeGoods' and method 'onClick'");
    target.mTypeGoods = Utils.castView(view, R.id.typeGoods, "field 'mTypeGoods'", TextView.class);
    viewTypeGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineGoods = Utils.findRequiredView(source, R.id.lineGoods, "field 'mLineGoods'");
    view = Utils.findRequiredView(source, R.id.typeAround, "field 'mTypeAround' and method 'onClick'");
    target.mTypeAround = Utils.castView(view, R.id.typeAround, "field 'mTypeAround'", TextView.class);
    viewTypeAround = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineAround = Utils.findRequiredView(source, R.id.lineAround, "field 'mLineAround'");
    target.mCollectPagers = Utils.findRequiredViewAsType(source, R.id.couponPagers, "field 'mCollectPagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeGoods = null;
    target.mLineGoods = null;
    target.mTypeAround = null;
    target.mLineAround = null;
    target.mCollectPagers = null;

    viewTypeGoods.setOnClickListener(null);
    viewTypeGoods = null;
    viewTypeAround.setOnClickListener(null);
    viewTypeAround = null;
  }
}
