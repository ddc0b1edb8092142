/*
 * Looks up the six views of a recharge-award row by id and stores them in a
 * RechargeAwardAdapter.ViewHolder: five TextViews and one ImageView for the goods icon. Each
 * lookup fails with the quoted field name if the view is absent or of another type. unbind clears
 * the holder's fields along with its own target, so a second call throws IllegalStateException.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RechargeAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeAwardAdapter.ViewHolder target;

  @UiThread
  public RechargeAwardAdapter$ViewHolder_ViewBinding(RechargeAwardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvAwareTitle = Utils.findRequiredViewAsType(source, R.id.tvAwareTitle, "field 'mTvAwareTitle'", TextView.class);
    target.mIvGoodsIcon = Utils.findRequiredViewAsType(source, R.id.ivGoodsIcon, "field 'mIvGoodsIcon'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'mTvGoodsName'", TextView.class);
    target.mTvSellUnit = Utils.findRequiredViewAsType(source, R.id.tvSellUnit, "field 'mTvSellUnit'", TextView.class);
    target.mTvPrivce = Utils.findRequiredViewAsType(source, R.id.tvPrivce, "field 'mTvPrivce'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAwardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target was copied to a local above, so this field can be nulled first while the holder's
    // fields are still reachable.
    this.target = null;

    target.mTvAwareTitle = null;
    target.mIvGoodsIcon = null;
    target.mTvGoodsName = null;
    target.mTvSellUnit = null;
    target.mTvPrivce = null;
    target.mTvCount = null;
  }
}
