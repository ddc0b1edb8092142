/*
 * Binds the limit text view of RentHuoseInfoLimitItem.ViewHolder by id when constructed and nulls
 * it in unbind, which may run only once per instance.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoLimitItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoLimitItem.ViewHolder target;

  @UiThread
  public RentHuoseInfoLimitItem$ViewHolder_ViewBinding(RentHuoseInfoLimitItem.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoLimitItem.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLimit = null;
  }
}
