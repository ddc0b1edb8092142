/*
 * Fills a ShopCarAdapter.ChildHolder's view fields from a cart child row and clears them again in
 * unbind. ButterKnife.bind, called in the ChildHolder constructor, finds this class by the
 * holder's binary name plus _ViewBinding and calls this two-argument constructor. Each lookup
 * searches the row for the id and casts the view to the field's type. The quoted field name is
 * used only in the error thrown when a required view is missing.
 */
package com.torsano.commerce.adapter;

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

import com.torsano.commerce.R;
import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.cwidget.widget.MoneyTextView;

public class ShopCarAdapter$ChildHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is non-null from construction until unbind, which uses null to
     * mean the bindings are already cleared.
     */
    private ShopCarAdapter.ChildHolder holder;

    @UiThread
    public ShopCarAdapter$ChildHolder_ViewBinding(ShopCarAdapter.ChildHolder holder, View view) {
        this.holder = holder;
        holder.rlShopCarChild = Utils.findRequiredViewAsType(view, R.id.rl_shop_car_child, "field 'rlShopCarChild'", RelativeLayout.class);
        holder.shopCarStatusItem = Utils.findRequiredViewAsType(view, R.id.shop_car_status_item, "field 'shopCarStatusItem'", CheckBox.class);
        holder.shopCarGoodsImg = Utils.findRequiredViewAsType(view, R.id.shop_car_goods_img, "field 'shopCarGoodsImg'", ImageView.class);
        holder.tvProductCount = Utils.findRequiredViewAsType(view, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
        holder.shopCarGoodsPrice = Utils.findRequiredViewAsType(view, R.id.shop_car_goods_price, "field 'shopCarGoodsPrice'", MoneyTextView.class);
        holder.shopCarGoodsTitle = Utils.findRequiredViewAsType(view, R.id.shop_car_goods_title, "field 'shopCarGoodsTitle'", TextView.class);
        holder.timesAddTv = Utils.findRequiredViewAsType(view, R.id.times_add_tv, "field 'timesAddTv'", TextView.class);
        holder.timesDigitEdit = Utils.findRequiredViewAsType(view, R.id.times_digit_edit, "field 'timesDigitEdit'", EditText.class);
        holder.timesSubTv = Utils.findRequiredViewAsType(view, R.id.times_sub_tv, "field 'timesSubTv'", TextView.class);
        holder.shopCarGoodsSpecs = Utils.findRequiredViewAsType(view, R.id.shop_car_goods_specs, "field 'shopCarGoodsSpecs'", TextView.class);
        holder.shopCarGoodsNum = Utils.findRequiredViewAsType(view, R.id.shop_car_goods_num, "field 'shopCarGoodsNum'", TextView.class);
        holder.shopCarColor = Utils.findRequiredViewAsType(view, R.id.shop_car_color, "field 'shopCarColor'", TextView.class);
        holder.shopCarSize = Utils.findRequiredViewAsType(view, R.id.shop_car_size, "field 'shopCarSize'", TextView.class);
        holder.viewBuyNum = Utils.findRequiredViewAsType(view, R.id.view_buy_num, "field 'viewBuyNum'", AddAndSubView.class);
        // The divider only has its visibility changed, so it is looked up as a plain View with no
        // cast.
        holder.shopCarItemDivider = Utils.findRequiredView(view, R.id.shop_car_item_divider, "field 'shopCarItemDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarAdapter.ChildHolder target = this.holder;
        if (target == null) {
            // A second unbind finds the holder already null and throws here instead of clearing
            // the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this binding stops pointing
        // at the holder even if a field assignment below were to fail.
        this.holder = null;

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
