/*
 * Binds and releases the single text view of AsertView's grid item holder. The constructor looks
 * up item_asert_tv in the item view and stores it in the holder, and unbind clears it.
 */
package com.torsano.jalrevio.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AsertView$AsertViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AsertView.AsertViewAdapter.ViewHolder target;

  @UiThread
  public AsertView$AsertViewAdapter$ViewHolder_ViewBinding(AsertView.AsertViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemAsertTv = Utils.findRequiredViewAsType(source, R.id.item_asert_tv, "field 'mItemAsertTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AsertView.AsertViewAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemAsertTv = null;
  }
}
