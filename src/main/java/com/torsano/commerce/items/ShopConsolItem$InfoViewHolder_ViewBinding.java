/*
 * Looks up the six call-video, collect-shop and call-phone views of an info row by resource id in
 * the given root and stores them in the holder's fields. unbind clears the fields and may be
 * called only once.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopConsolItem$InfoViewHolder_ViewBinding implements Unbinder {
  private ShopConsolItem.InfoViewHolder target;

  @UiThread
  public ShopConsolItem$InfoViewHolder_ViewBinding(ShopConsolItem.InfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class. The quoted
    // field name appears in that error.
    target.mTvCallVideo = Utils.findRequiredViewAsType(source, R.id.tv_call_video, "field 'mTvCallVideo'", TextView.class);
    target.mLlCallVideo = Utils.findRequiredViewAsType(source, R.id.ll_call_video, "field 'mLlCallVideo'", LinearLayout.class);
    target.mTvCollectShop = Utils.findRequiredViewAsType(source, R.id.tv_collect_shop, "field 'mTvCollectShop'", TextView.class);
    target.mLlCollectShop = Utils.findRequiredViewAsType(source, R.id.ll_collect_shop, "field 'mLlCollectShop'", LinearLayout.class);
    target.mTvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'mTvCallPhone'", TextView.class);
    target.mLlCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'mLlCallPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopConsolItem.InfoViewHolder target = this.target;
    // A second unbind sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCallVideo = null;
    target.mLlCallVideo = null;
    target.mTvCollectShop = null;
    target.mLlCollectShop = null;
    target.mTvCallPhone = null;
    target.mLlCallPhone = null;
  }
}
