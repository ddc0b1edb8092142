/*
 * Binds the header views of PropertyFeeMainActivity.HeaderViewHolder from a source view by
 * resource id, and clears them again in unbind. Each lookup goes through Butter Knife's Utils,
 * which checks that the view exists and has the expected class. unbind may run only once per
 * instance: the first call nulls the holder reference, and any later call throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class PropertyFeeMainActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here; a null value marks the bindings as already cleared.
   */
  private PropertyFeeMainActivity.HeaderViewHolder holder;

  @UiThread
  public PropertyFeeMainActivity$HeaderViewHolder_ViewBinding(PropertyFeeMainActivity.HeaderViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is missing or the view has another class; the
    // quoted field name goes into that error message.
    holder.Address = Utils.findRequiredViewAsType(source, R.id.tv_property_address, "field 'Address'", TextView.class);
    holder.Price = Utils.findRequiredViewAsType(source, R.id.tv_property_price, "field 'Price'", MoneyTextView.class);
    holder.mChooseHouse = Utils.findRequiredViewAsType(source, R.id.iv_choose_house, "field 'mChooseHouse'", ImageView.class);
    holder.mRlWyLoca = Utils.findRequiredViewAsType(source, R.id.rl_wy_loca, "field 'mRlWyLoca'", RelativeLayout.class);
    holder.mLlEmptyWy = Utils.findRequiredViewAsType(source, R.id.ll_empty_wypay, "field 'mLlEmptyWy'", LinearLayout.class);
    holder.mRlCash = Utils.findRequiredViewAsType(source, R.id.rl_cash_property, "field 'mRlCash'", RelativeLayout.class);
    holder.mRlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer_property, "field 'mRlTransfer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first is what makes a second unbind throw instead
    // of silently clearing again.
    PropertyFeeMainActivity.HeaderViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.Address = null;
    holder.Price = null;
    holder.mChooseHouse = null;
    holder.mRlWyLoca = null;
    holder.mLlEmptyWy = null;
    holder.mRlCash = null;
    holder.mRlTransfer = null;
  }
}
