/*
 * Butter Knife binding for the settlement screen. The constructor looks up seven views under the
 * given root and stores them in the activity's fields, and unbind clears them again. Calls must go
 * constructor first, then unbind at most once.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class GoodsSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GoodsSettlementActivity target;

  @UiThread
  public GoodsSettlementActivity_ViewBinding(GoodsSettlementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, naming the quoted field in the message.
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recycler_view, "field 'commRecyclerView'", RecyclerView.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.llAddressContainer, "field 'llAddressContainer'", LinearLayout.class);
    target.llAddressBtnContainer = Utils.findRequiredViewAsType(source, R.id.llAddressBtnContainer, "field 'llAddressBtnContainer'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvPhonenumber = Utils.findRequiredViewAsType(source, R.id.tvPhonenumber, "field 'tvPhonenumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // Field addrHeaderLyt binds the view with id settlement_header_lyt, so renaming either one
    // means changing this line.
    target.addrHeaderLyt = Utils.findRequiredViewAsType(source, R.id.settlement_header_lyt, "field 'addrHeaderLyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSettlementActivity target = this.target;
    // A second unbind lands here and throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be garbage-collected even while the activity object
    // is still referenced.
    target.commRecyclerView = null;
    target.llAddressContainer = null;
    target.llAddressBtnContainer = null;
    target.tvUsername = null;
    target.tvPhonenumber = null;
    target.tvAddress = null;
    target.addrHeaderLyt = null;
  }
}
