/*
 * Wires the ten views of RentHuoseInfoDescItem.ViewHolder to the inflated item layout. They cover
 * title, publish time, page views, price, room layout, area, the two approval labels with their
 * container, and the publish/views row. The constructor looks up each id in source and stores it
 * in the matching field. unbind lets the views go by nulling every field, and it works only once
 * per instance.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoDescItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoDescItem.ViewHolder target;

  @UiThread
  public RentHuoseInfoDescItem$ViewHolder_ViewBinding(RentHuoseInfoDescItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, naming the field in the message, so layout ids and field types must stay in step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvPv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'mTvPv'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvHuoseType = Utils.findRequiredViewAsType(source, R.id.tv_huose_type, "field 'mTvHuoseType'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvHuoseApprove = Utils.findRequiredViewAsType(source, R.id.tv_huose_approve, "field 'mTvHuoseApprove'", TextView.class);
    target.mLlApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'mLlApprove'", LinearLayout.class);
    target.mTvFireSafetyApprove = Utils.findRequiredViewAsType(source, R.id.tv_fire_safety_approve, "field 'mTvFireSafetyApprove'", TextView.class);
    target.mRlPublishPv = Utils.findRequiredViewAsType(source, R.id.rl_publish_pv, "field 'mRlPublishPv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoDescItem.ViewHolder target = this.target;
    // unbind clears target first, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPublishTime = null;
    target.mTvPv = null;
    target.mTvPrice = null;
    target.mTvHuoseType = null;
    target.mTvArea = null;
    target.mTvHuoseApprove = null;
    target.mLlApprove = null;
    target.mTvFireSafetyApprove = null;
    target.mRlPublishPv = null;
  }
}
