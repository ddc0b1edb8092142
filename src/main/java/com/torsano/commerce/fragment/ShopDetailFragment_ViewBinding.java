/*
 * Butter Knife binding for ShopDetailFragment: the constructor looks up the six views the fragment
 * declares and assigns them to its fields. It routes clicks on both tab labels to the fragment's
 * single onClick, which tells them apart by view id, and unbind clears the fields and listeners
 * and may run only once.
 */
package com.torsano.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Both label views are kept here because unbind nulls the fragment's fields before detaching the
   * listeners.
   */
  private View describeView;
  private View knowView;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, with a message naming the field; a
    // view of the wrong type fails in the cast.
    target.mWvProductMore = Utils.findRequiredViewAsType(source, R.id.wv_product_more, "field 'mWvProductMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_product_describe, "field 'mTvProductDescribe' and method 'onClick'");
    target.mTvProductDescribe = Utils.castView(view, R.id.tv_product_describe, "field 'mTvProductDescribe'", TextView.class);
    describeView = view;
    // Both listeners call the same onClick; debouncing drops repeat clicks that arrive before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBgProductDescribe = Utils.findRequiredViewAsType(source, R.id.bg_product_describe, "field 'mBgProductDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_know, "field 'mTvProductKnow' and method 'onClick'");
    target.mTvProductKnow = Utils.castView(view, R.id.tv_product_know, "field 'mTvProductKnow'", TextView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBgProductKnow = Utils.findRequiredViewAsType(source, R.id.bg_product_know, "field 'mBgProductKnow'", TextView.class);
    target.mWbProductMore = Utils.findRequiredViewAsType(source, R.id.wb_product_more, "field 'mWbProductMore'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvProductMore = null;
    target.mTvProductDescribe = null;
    target.mBgProductDescribe = null;
    target.mTvProductKnow = null;
    target.mBgProductKnow = null;
    target.mWbProductMore = null;

    // Detaching the listeners stops clicks on views that outlive the binding from reaching the
    // fragment.
    describeView.setOnClickListener(null);
    describeView = null;
    knowView.setOnClickListener(null);
    knowView = null;
  }
}
