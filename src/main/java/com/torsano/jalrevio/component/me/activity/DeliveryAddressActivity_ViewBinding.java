/*
 * Connects mPrlvAddress in DeliveryAddressActivity to the PullRefreshListView with id prlvAddress
 * in the given view, and clears it on unbind. The lookup throws if that view is missing or has
 * another type.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
  private DeliveryAddressActivity target;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target, View source) {
    this.target = target;

    target.mPrlvAddress = Utils.findRequiredViewAsType(source, R.id.prlvAddress, "field 'mPrlvAddress'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvAddress = null;
  }
}
