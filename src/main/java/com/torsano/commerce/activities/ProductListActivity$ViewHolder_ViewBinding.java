/*
 * Links a list row holder to the seven child views of one inflated row. The constructor finds each
 * view by id and writes it into the holder. unbind drops those references again. The order is
 * fixed: bind once, then unbind at most once, because a second unbind finds the target already
 * gone and throws IllegalStateException.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;
import com.torsano.cwidget.widget.MoneyTextView;

public class ProductListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written by the constructor. It is nulled on unbind to mark the binding
   * as cleared.
   */
  private ProductListActivity.ViewHolder target;

  @UiThread
  public ProductListActivity$ViewHolder_ViewBinding(ProductListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class than the one passed, makes the lookup throw with
    // the quoted field name. So the row layout must contain all seven ids with matching view
    // types.
    target.mIvProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mIvProductImage'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", MoneyTextView.class);
    target.mTvProductSales = Utils.findRequiredViewAsType(source, R.id.tv_product_sales, "field 'mTvProductSales'", TextView.class);
    target.mTvProductOldprice = Utils.findRequiredViewAsType(source, R.id.tv_product_oldprice, "field 'mTvProductOldprice'", TextView.class);
    target.mIvProductType = Utils.findRequiredViewAsType(source, R.id.iv_product_type, "field 'mIvProductType'", ImageView.class);
    target.mTvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'mTvProductCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this object keeps no path to the holder and a repeat call fails the null
    // check.
    this.target = null;

    target.mIvProductImage = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvProductSales = null;
    target.mTvProductOldprice = null;
    target.mIvProductType = null;
    target.mTvProductCount = null;
  }
}
