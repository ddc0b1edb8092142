/*
 * Connects the footer holder's mAddressNew field to the Button with id address_new inside the
 * given view, and clears it on unbind. The lookup throws if that view is missing or is not a
 * Button.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DeliveryAddressActivity$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressActivity.ViewHolder target;

  @UiThread
  public DeliveryAddressActivity$ViewHolder_ViewBinding(DeliveryAddressActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mAddressNew = Utils.findRequiredViewAsType(source, R.id.address_new, "field 'mAddressNew'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity.ViewHolder target = this.target;
    // Nulling target here makes a second unbind hit this check and throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressNew = null;
  }
}
