/*
 * Fills the view fields of a SettlementHolder from one inflated row and clears them again. The
 * constructor looks up each id under the source view and assigns the result to the matching holder
 * field, so it needs the finished row layout; unbind later nulls the same fields. Each lookup is
 * required: a missing id, or a view that is not of the declared class, throws at construction with
 * a message naming the field. The target reference also records whether the binding is live, so a
 * second unbind call throws instead of running twice.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class SettlementAdapter$SettlementHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and reset to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private SettlementAdapter.SettlementHolder target;

  @UiThread
  public SettlementAdapter$SettlementHolder_ViewBinding(SettlementAdapter.SettlementHolder target,
      View source) {
    this.target = target;

    target.settlementShopName = Utils.findRequiredViewAsType(source, R.id.settlement_shop_name, "field 'settlementShopName'", TextView.class);
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.settlement_sub_recycleview, "field 'commRecyclerView'", RecyclerView.class);
    target.settlementDiscountLyt = Utils.findRequiredViewAsType(source, R.id.settlement_discount_lyt, "field 'settlementDiscountLyt'", RelativeLayout.class);
    target.settlementDiscountExplain = Utils.findRequiredViewAsType(source, R.id.settlement_discount_explain, "field 'settlementDiscountExplain'", TextView.class);
    target.settlementDiscountCheck = Utils.findRequiredViewAsType(source, R.id.settlement_discount_check, "field 'settlementDiscountCheck'", CheckBox.class);
    // The holder declares this field as a plain View, so the lookup only checks that the id exists
    // and casts to no widget class.
    target.viewSettlementDiscountLyt = Utils.findRequiredView(source, R.id.view_settlement_discount_lyt, "field 'viewSettlementDiscountLyt'");
    target.settlementPayDeliverLyt = Utils.findRequiredViewAsType(source, R.id.settlement_pay_deliver_lyt, "field 'settlementPayDeliverLyt'", RelativeLayout.class);
    target.ivSettlementExtend = Utils.findRequiredViewAsType(source, R.id.iv_settlement_extend, "field 'ivSettlementExtend'", ImageView.class);
    target.settlementPayDeliverExplain = Utils.findRequiredViewAsType(source, R.id.settlement_pay_deliver_explain, "field 'settlementPayDeliverExplain'", MoneyTextView.class);
    target.settlementSuggestText = Utils.findRequiredViewAsType(source, R.id.settlement_suggest_text, "field 'settlementSuggestText'", EditText.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tvRealPrice, "field 'tvRealPrice'", MoneyTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", MoneyTextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPrice, "field 'tvDeliveryPrice'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementAdapter.SettlementHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as released while the holder fields
    // are being reset.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; a later bindHolder
    // call on this holder would then fail on a null field.
    target.settlementShopName = null;
    target.commRecyclerView = null;
    target.settlementDiscountLyt = null;
    target.settlementDiscountExplain = null;
    target.settlementDiscountCheck = null;
    target.viewSettlementDiscountLyt = null;
    target.settlementPayDeliverLyt = null;
    target.ivSettlementExtend = null;
    target.settlementPayDeliverExplain = null;
    target.settlementSuggestText = null;
    target.tvRealPrice = null;
    target.tvDiscount = null;
    target.tvTotalPrice = null;
    target.tvTotalCount = null;
    target.tvDeliveryPrice = null;
  }
}
