/*
 * Binds the views of a product listing screen into the activity's fields: three sort tabs, sort
 * and top icons, a list view and a grid view, cart controls and a share button. Ten views get a
 * debounced click listener that forwards to the activity's single onClick method, so that method
 * has to tell them apart by the view it receives. Each lookup is required and typed, so a missing
 * id or a view of another class makes construction throw. The ten click targets are kept in
 * private fields so unbind can detach their listeners once the activity's fields are nulled;
 * unbind may run once.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshGridView;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; cleared by unbind, and a null here makes a later unbind throw.
   */
  private ProductListActivity target;

  /**
   * Private references to the ten click targets, kept only for unbind, including three views that
   * have no activity field.
   */
  private View viewTvListTogether;

  private View viewTvListSales;

  private View viewTvListPrice;

  private View viewIvListSort;

  private View viewIvListCart;

  private View viewIvShopCart;

  private View viewIvListTop;

  private View viewIvShopShare;

  private View viewIvShopReturn;

  private View viewRlShopSearch;

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // Each click target is found once as a View, cast into its field, and that same object gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_list_together, "field 'mTvListTogether' and method 'onClick'");
    target.mTvListTogether = Utils.castView(view, R.id.tv_list_together, "field 'mTvListTogether'", TextView.class);
    viewTvListTogether = view;
    // The listener ignores rapid repeat taps and passes the clicked view to target.onClick; the
    // captured target is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list_sales, "field 'mTvListSales' and method 'onClick'");
    target.mTvListSales = Utils.castView(view, R.id.tv_list_sales, "field 'mTvListSales'", TextView.class);
    viewTvListSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list_price, "field 'mTvListPrice' and method 'onClick'");
    target.mTvListPrice = Utils.castView(view, R.id.tv_list_price, "field 'mTvListPrice'", TextView.class);
    viewTvListPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling use a single find-and-cast call.
    target.mIvListIcon = Utils.findRequiredViewAsType(source, R.id.iv_list_icon, "field 'mIvListIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_list_sort, "field 'mIvListSort' and method 'onClick'");
    target.mIvListSort = Utils.castView(view, R.id.iv_list_sort, "field 'mIvListSort'", ImageView.class);
    viewIvListSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both the list and the grid are bound; the layout must contain both ids even if only one is
    // shown at a time.
    target.mLvProductList = Utils.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mLvProductList'", PullRefreshListView.class);
    target.mGvProductList = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'mGvProductList'", PullRefreshGridView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_list_cart, "field 'mIvListCart' and method 'onClick'");
    // The cast target is RelativeLayout, so the view with this id must be a RelativeLayout or
    // subclass, or binding throws.
    target.mIvListCart = Utils.castView(view, R.id.iv_list_cart, "field 'mIvListCart'", RelativeLayout.class);
    viewIvListCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvListIconDown = Utils.findRequiredViewAsType(source, R.id.iv_list_icon_down, "field 'mIvListIconDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_cart, "field 'mIvShopCart' and method 'onClick'");
    target.mIvShopCart = Utils.castView(view, R.id.iv_shop_cart, "field 'mIvShopCart'", ImageView.class);
    viewIvShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id iv_list_top is stored in the mIvShopTop field and the viewIvListTop
    // reference, so look for those names in the activity.
    view = Utils.findRequiredView(source, R.id.iv_list_top, "field 'mIvShopTop' and method 'onClick'");
    target.mIvShopTop = Utils.castView(view, R.id.iv_list_top, "field 'mIvShopTop'", ImageView.class);
    viewIvListTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlLife = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'mLlLife'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_share, "field 'mIvShopShare' and method 'onClick'");
    target.mIvShopShare = Utils.castView(view, R.id.iv_shop_share, "field 'mIvShopShare'", ImageView.class);
    viewIvShopShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The return icon and search area are click-only: they get a listener but no activity field,
    // and are reached only through their private references.
    view = Utils.findRequiredView(source, R.id.iv_shop_return, "method 'onClick'");
    viewIvShopReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_search, "method 'onClick'");
    viewRlShopSearch = view;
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
    ProductListActivity target = this.target;
    // A repeated unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fourteen activity fields are cleared; the two click-only views have none.
    target.mTvListTogether = null;
    target.mTvListSales = null;
    target.mTvListPrice = null;
    target.mIvListIcon = null;
    target.mIvListSort = null;
    target.mLvProductList = null;
    target.mGvProductList = null;
    target.mTvCartNum = null;
    target.mIvListCart = null;
    target.mIvListIconDown = null;
    target.mIvShopCart = null;
    target.mIvShopTop = null;
    target.mLlLife = null;
    target.mIvShopShare = null;

    // Removing all ten listeners releases the anonymous classes that hold the activity via the
    // captured target.
    viewTvListTogether.setOnClickListener(null);
    viewTvListTogether = null;
    viewTvListSales.setOnClickListener(null);
    viewTvListSales = null;
    viewTvListPrice.setOnClickListener(null);
    viewTvListPrice = null;
    viewIvListSort.setOnClickListener(null);
    viewIvListSort = null;
    viewIvListCart.setOnClickListener(null);
    viewIvListCart = null;
    viewIvShopCart.setOnClickListener(null);
    viewIvShopCart = null;
    viewIvListTop.setOnClickListener(null);
    viewIvListTop = null;
    viewIvShopShare.setOnClickListener(null);
    viewIvShopShare = null;
    viewIvShopReturn.setOnClickListener(null);
    viewIvShopReturn = null;
    viewRlShopSearch.setOnClickListener(null);
    viewRlShopSearch = null;
  }
}
