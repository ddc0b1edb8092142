/*
 * Connects a cart group header holder to its checkbox and title views and releases them on unbind.
 * The constructor must run first; unbind clears the fields once and throws if called again.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ShopCarAdapter$GroupHodler_ViewBinding implements Unbinder {
  private ShopCarAdapter.GroupHodler target;

  @UiThread
  public ShopCarAdapter$GroupHodler_ViewBinding(ShopCarAdapter.GroupHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class.
    target.shopCarStatusHeader = Utils.findRequiredViewAsType(source, R.id.shop_car_status_header, "field 'shopCarStatusHeader'", CheckBox.class);
    target.shopCarGroupTitle = Utils.findRequiredViewAsType(source, R.id.shop_car_group_title, "field 'shopCarGroupTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.GroupHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference marks the binding as spent, while the local copy still lets the fields
    // below be cleared.
    this.target = null;

    target.shopCarStatusHeader = null;
    target.shopCarGroupTitle = null;
  }
}
