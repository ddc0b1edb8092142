/*
 * Connects a shopping-cart child row holder to the views of its row layout and later releases
 * them. The constructor looks up each view by id inside the given row and stores it in the
 * matching holder field. unbind clears those fields and the target reference. The calls must come
 * in that order, and unbind can succeed only once, since a second call throws.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class ShopCarAdapter$ChildHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private ShopCarAdapter.ChildHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view is not of the given
   * class. The quoted field name only feeds that error message. One missing id fails the whole
   * binding, so every id listed here must exist in the row layout.
   */
  @UiThread
  public ShopCarAdapter$ChildHolder_ViewBinding(ShopCarAdapter.ChildHolder target, View source) {
    this.target = target;

    target.rlShopCarChild = Utils.findRequiredViewAsType(source, R.id.rl_shop_car_child, "field 'rlShopCarChild'", RelativeLayout.class);
    target.shopCarStatusItem = Utils.findRequiredViewAsType(source, R.id.shop_car_status_item, "field 'shopCarStatusItem'", CheckBox.class);
    target.shopCarGoodsImg = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_img, "field 'shopCarGoodsImg'", ImageView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.shopCarGoodsPrice = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_price, "field 'shopCarGoodsPrice'", MoneyTextView.class);
    target.shopCarGoodsTitle = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_title, "field 'shopCarGoodsTitle'", TextView.class);
    target.timesAddTv = Utils.findRequiredViewAsType(source, R.id.times_add_tv, "field 'timesAddTv'", TextView.class);
    target.timesDigitEdit = Utils.findRequiredViewAsType(source, R.id.times_digit_edit, "field 'timesDigitEdit'", EditText.class);
    target.timesSubTv = Utils.findRequiredViewAsType(source, R.id.times_sub_tv, "field 'timesSubTv'", TextView.class);
    target.shopCarGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_specs, "field 'shopCarGoodsSpecs'", TextView.class);
    target.shopCarGoodsNum = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_num, "field 'shopCarGoodsNum'", TextView.class);
    target.shopCarColor = Utils.findRequiredViewAsType(source, R.id.shop_car_color, "field 'shopCarColor'", TextView.class);
    target.shopCarSize = Utils.findRequiredViewAsType(source, R.id.shop_car_size, "field 'shopCarSize'", TextView.class);
    // ShopCarAdapter makes this quantity control visible in edit mode and caps it at the product's
    // stock count.
    target.viewBuyNum = Utils.findRequiredViewAsType(source, R.id.view_buy_num, "field 'viewBuyNum'", AddAndSubView.class);
    // The divider is needed only as a plain View, so no class check is applied to it.
    target.shopCarItemDivider = Utils.findRequiredView(source, R.id.shop_car_item_divider, "field 'shopCarItemDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.ChildHolder target = this.target;
    // Guards against double unbinding. The field is nulled right after this check, so a second
    // call always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views. Holder code that touches
    // them after unbind gets a NullPointerException.
    target.rlShopCarChild = null;
    target.shopCarStatusItem = null;
    target.shopCarGoodsImg = null;
    target.tvProductCount = null;
    target.shopCarGoodsPrice = null;
    target.shopCarGoodsTitle = null;
    target.timesAddTv = null;
    target.timesDigitEdit = null;
    target.timesSubTv = null;
    target.shopCarGoodsSpecs = null;
    target.shopCarGoodsNum = null;
    target.shopCarColor = null;
    target.shopCarSize = null;
    target.viewBuyNum = null;
    target.shopCarItemDivider = null;
  }
}
