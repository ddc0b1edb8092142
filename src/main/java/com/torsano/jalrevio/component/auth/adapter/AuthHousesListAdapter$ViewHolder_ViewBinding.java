/*
 * Binds the row views of a house list holder by looking up each required view id in the inflated
 * row and storing it in the holder's matching field, then clears those fields again on unbind. The
 * binding keeps a reference to the holder until unbind, which may run only once.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Holds the holder whose fields were filled; unbind sets it to null to mark the binding as
 * released.
 */
public class AuthHousesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthHousesListAdapter.ViewHolder target;

  @UiThread
  public AuthHousesListAdapter$ViewHolder_ViewBinding(AuthHousesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another type, so the layout must contain all eight ids with these widget types.
    target.mTvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'mTvHouseAddress'", TextView.class);
    target.mTvHouseAccount = Utils.findRequiredViewAsType(source, R.id.tv_house_account, "field 'mTvHouseAccount'", TextView.class);
    target.mIvHouseStatus = Utils.findRequiredViewAsType(source, R.id.iv_house_status, "field 'mIvHouseStatus'", ImageView.class);
    target.mTvHouseArrow = Utils.findRequiredViewAsType(source, R.id.tv_house_arrow, "field 'mTvHouseArrow'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", LinearLayout.class);
    target.mRedDot = Utils.findRequiredViewAsType(source, R.id.iv_redDot_house, "field 'mRedDot'", ImageView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_house, "field 'mArrow'", ImageView.class);
    target.btn_house_cancel = Utils.findRequiredViewAsType(source, R.id.btn_house_cancel, "field 'btn_house_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthHousesListAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already released and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHouseAddress = null;
    target.mTvHouseAccount = null;
    target.mIvHouseStatus = null;
    target.mTvHouseArrow = null;
    target.mRlContent = null;
    target.mRedDot = null;
    target.mArrow = null;
    target.btn_house_cancel = null;
  }
}
