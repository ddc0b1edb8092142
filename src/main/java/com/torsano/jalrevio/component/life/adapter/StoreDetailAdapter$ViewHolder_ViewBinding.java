/*
 * Connects a StoreDetailAdapter.ViewHolder to the views of an item_store_detail row: the
 * constructor resolves nine views by id into the holder's fields, and unbind nulls them again. One
 * binding belongs to one holder; once unbound, the holder's fields are empty and calling unbind
 * again throws.
 */
package com.torsano.jalrevio.component.life.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.TimeView;

public class StoreDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreDetailAdapter.ViewHolder target;

  @UiThread
  public StoreDetailAdapter$ViewHolder_ViewBinding(StoreDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an exception naming the field, so
    // the layout ids and these field types have to change together.
    target.mItemGoodsaleName = Utils.findRequiredViewAsType(source, R.id.item_goodsale_name, "field 'mItemGoodsaleName'", TextView.class);
    target.mItemGoodsaleType1 = Utils.findRequiredViewAsType(source, R.id.item_goodsale_type1, "field 'mItemGoodsaleType1'", TextView.class);
    target.mItemGoodsaleType2 = Utils.findRequiredViewAsType(source, R.id.item_goodsale_type2, "field 'mItemGoodsaleType2'", TextView.class);
    target.mItemGoodsaleInfo = Utils.findRequiredViewAsType(source, R.id.item_goodsale_info, "field 'mItemGoodsaleInfo'", FrameLayout.class);
    target.mItemGoodsalePrice = Utils.findRequiredViewAsType(source, R.id.item_goodsale_price, "field 'mItemGoodsalePrice'", TextView.class);
    target.mItemGoodsaleTime = Utils.findRequiredViewAsType(source, R.id.item_goodsale_time, "field 'mItemGoodsaleTime'", TextView.class);
    target.mItemGoodsaleIv = Utils.findRequiredViewAsType(source, R.id.item_goodsale_iv, "field 'mItemGoodsaleIv'", ImageView.class);
    target.mTimeViewGoodSale = Utils.findRequiredViewAsType(source, R.id.timeView_item_goodSale, "field 'mTimeViewGoodSale'", TimeView.class);
    target.mTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_timeHint_item_goodSale, "field 'mTimeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailAdapter.ViewHolder target = this.target;
    // target is read into a local and cleared first, so a repeated call fails fast while this call
    // can still null the holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemGoodsaleName = null;
    target.mItemGoodsaleType1 = null;
    target.mItemGoodsaleType2 = null;
    target.mItemGoodsaleInfo = null;
    target.mItemGoodsalePrice = null;
    target.mItemGoodsaleTime = null;
    target.mItemGoodsaleIv = null;
    target.mTimeViewGoodSale = null;
    target.mTimeHint = null;
  }
}
