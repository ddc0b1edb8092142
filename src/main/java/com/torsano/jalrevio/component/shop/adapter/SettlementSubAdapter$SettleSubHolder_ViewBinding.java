/*
 * Fills the view fields of a SettleSubHolder from one inflated goods row and clears them on
 * unbind. The constructor needs the row's root view; each id is required, and a missing view or
 * one of the wrong class throws with a message naming the field. unbind nulls the target before
 * the fields, so calling it twice throws IllegalStateException.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class SettlementSubAdapter$SettleSubHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  private SettlementSubAdapter.SettleSubHolder target;

  @UiThread
  public SettlementSubAdapter$SettleSubHolder_ViewBinding(SettlementSubAdapter.SettleSubHolder target,
      View source) {
    this.target = target;

    target.shopCarStatusItem = Utils.findRequiredViewAsType(source, R.id.shop_car_status_item, "field 'shopCarStatusItem'", CheckBox.class);
    target.shopCarGoodsImg = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_img, "field 'shopCarGoodsImg'", ImageView.class);
    target.shopCarGoodsPrice = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_price, "field 'shopCarGoodsPrice'", MoneyTextView.class);
    target.shopCarGoodsTitle = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_title, "field 'shopCarGoodsTitle'", TextView.class);
    target.shopCarGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_specs, "field 'shopCarGoodsSpecs'", TextView.class);
    target.shopCarGoodsNum = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_num, "field 'shopCarGoodsNum'", TextView.class);
    target.viewBuyNum = Utils.findRequiredViewAsType(source, R.id.view_buy_num, "field 'viewBuyNum'", AddAndSubView.class);
    // The divider is bound as a plain View, so only its presence is checked.
    target.shopCarItemDivider = Utils.findRequiredView(source, R.id.shop_car_item_divider, "field 'shopCarItemDivider'");
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_goods_num, "field 'tvGoodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementSubAdapter.SettleSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is reset, leaving the holder with no view references; binding data into it
    // afterwards would hit a null field.
    target.shopCarStatusItem = null;
    target.shopCarGoodsImg = null;
    target.shopCarGoodsPrice = null;
    target.shopCarGoodsTitle = null;
    target.shopCarGoodsSpecs = null;
    target.shopCarGoodsNum = null;
    target.viewBuyNum = null;
    target.shopCarItemDivider = null;
    target.tvGoodsNum = null;
  }
}
