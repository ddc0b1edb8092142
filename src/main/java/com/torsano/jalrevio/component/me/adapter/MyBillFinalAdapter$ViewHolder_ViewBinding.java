/*
 * Fills a MyBillFinalAdapter.ViewHolder with seven views of a flat bill row: the date heading
 * text, its container, and the icon, name, time, amount and status of the entry. unbind nulls all
 * seven after clearing target, so a second call throws.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MyBillFinalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillFinalAdapter.ViewHolder target;

  @UiThread
  public MyBillFinalAdapter$ViewHolder_ViewBinding(MyBillFinalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMyBill = Utils.findRequiredViewAsType(source, R.id.tv_my_bill, "field 'tvMyBill'", TextView.class);
    // lvMyBill holds the RelativeLayout rl_optionMain_myChange, which the adapter shows or hides
    // as the group heading.
    target.lvMyBill = Utils.findRequiredViewAsType(source, R.id.rl_optionMain_myChange, "field 'lvMyBill'", RelativeLayout.class);
    // These five ids are the same ones MyChangeAdapter's binding looks up, so both row layouts
    // must define them.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_item_change, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_change, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_change, "field 'mTvTime'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account_item_change, "field 'mTvAccount'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_item_change, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillFinalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyBill = null;
    target.lvMyBill = null;
    target.mIv = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvAccount = null;
    target.mTvStatus = null;
  }
}
