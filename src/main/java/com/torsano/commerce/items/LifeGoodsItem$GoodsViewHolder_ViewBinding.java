/*
 * Fills the four view fields of a LifeGoodsItem.GoodsViewHolder from a row view and clears them
 * again. The constructor resolves each field by id and type on source. unbind drops the kept
 * holder and nulls the same four fields. A second unbind throws IllegalStateException because the
 * holder reference is already gone.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class LifeGoodsItem$GoodsViewHolder_ViewBinding implements Unbinder {
    private LifeGoodsItem.GoodsViewHolder target;

    @UiThread
    public LifeGoodsItem$GoodsViewHolder_ViewBinding(LifeGoodsItem.GoodsViewHolder target, View source) {
        this.target = target;

        // Throws if the goods picture view is missing or is not an ImageView; the string names the
        // field in that error.
        target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
        target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
        target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
        target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'mTvOriginPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeGoodsItem.GoodsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGoodsPic = null;
        target.mTvGoodsTitle = null;
        target.mTvActualPrice = null;
        target.mTvOriginPrice = null;
    }
}
