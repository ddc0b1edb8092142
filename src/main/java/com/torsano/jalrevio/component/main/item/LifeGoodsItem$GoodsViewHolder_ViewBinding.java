/*
 * Fills a LifeGoodsItem product cell's picture, title, actual-price and original-price fields from
 * the row view by id, and nulls them on unbind. LifeGoodsItem reads the picture field's layout
 * params to size the image right after constructing the holder, which works because the holder's
 * constructor binds first.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeGoodsItem$GoodsViewHolder_ViewBinding implements Unbinder {
  private LifeGoodsItem.GoodsViewHolder target;

  @UiThread
  public LifeGoodsItem$GoodsViewHolder_ViewBinding(LifeGoodsItem.GoodsViewHolder target,
      View source) {
    this.target = target;

    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'mTvOriginPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeGoodsItem.GoodsViewHolder target = this.target;
    // Drops the target before clearing the fields, so a repeated unbind throws rather than acting
    // on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvGoodsTitle = null;
    target.mTvActualPrice = null;
    target.mTvOriginPrice = null;
  }
}
