/*
 * Binds MyCollectionActivity's tab labels, underline views and pager to the layout, and sends
 * clicks on both tab labels to target.onClick through debouncing listeners. unbind nulls the
 * fields and removes the listeners; calling it twice throws.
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

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View viewTypeGoods;

  private View viewTypeAround;

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each tab label is both a field and a click source, so it is found once, cast to TextView,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.typeGoods, "field 'mTypeGoods' and method 'onClick'");
    target.mTypeGoods = Utils.castView(view, R.id.typeGoods, "field 'mTypeGoods'", TextView.class);
    viewTypeGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underlines are bound as plain Views because the activity only changes their visibility.
    target.mLineGoods = Utils.findRequiredView(source, R.id.lineGoods, "field 'mLineGoods'");
    view = Utils.findRequiredView(source, R.id.typeAround, "field 'mTypeAround' and method 'onClick'");
    target.mTypeAround = Utils.castView(view, R.id.typeAround, "field 'mTypeAround'", TextView.class);
    viewTypeAround = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineAround = Utils.findRequiredView(source, R.id.lineAround, "field 'mLineAround'");
    target.mCollectPagers = Utils.findRequiredViewAsType(source, R.id.collectPagers, "field 'mCollectPagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // target is set to null on the first call, so a second call fails here.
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
