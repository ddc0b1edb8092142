/*
 * Connects the device header holder to the ten text views of its layout. The constructor looks
 * each one up by id in the inflated header and stores it in the matching holder field. unbind
 * later sets every field and the target to null. A second unbind finds the target cleared and
 * throws. Because unbind is marked CallSuper, a subclass that overrides it must still call this
 * version.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DeviceAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.HeaderViewHolder target;

  @UiThread
  public DeviceAdapter$HeaderViewHolder_ViewBinding(DeviceAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is missing from the header layout or the view is not a
    // TextView, so the layout must contain all ten.
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvRepairDuration = Utils.findRequiredViewAsType(source, R.id.tv_repair_duration, "field 'mTvRepairDuration'", TextView.class);
    target.mTvProduceDate = Utils.findRequiredViewAsType(source, R.id.tv_produce_date, "field 'mTvProduceDate'", TextView.class);
    target.mTvProduceCompany = Utils.findRequiredViewAsType(source, R.id.tv_produce_company, "field 'mTvProduceCompany'", TextView.class);
    target.mTvProduceCode = Utils.findRequiredViewAsType(source, R.id.tv_produce_code, "field 'mTvProduceCode'", TextView.class);
    target.mTvProduceLocation = Utils.findRequiredViewAsType(source, R.id.tv_produce_location, "field 'mTvProduceLocation'", TextView.class);
    target.mTvRepairCompany = Utils.findRequiredViewAsType(source, R.id.tv_repair_company, "field 'mTvRepairCompany'", TextView.class);
    target.mTvRepairPhone = Utils.findRequiredViewAsType(source, R.id.tv_repair_phone, "field 'mTvRepairPhone'", TextView.class);
    target.mTvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'mTvImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.HeaderViewHolder target = this.target;
    // Clearing the target before the fields makes each binding usable for one unbind only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartDate = null;
    target.mTvEndDate = null;
    target.mTvRepairDuration = null;
    target.mTvProduceDate = null;
    target.mTvProduceCompany = null;
    target.mTvProduceCode = null;
    target.mTvProduceLocation = null;
    target.mTvRepairCompany = null;
    target.mTvRepairPhone = null;
    target.mTvImgNum = null;
  }
}
