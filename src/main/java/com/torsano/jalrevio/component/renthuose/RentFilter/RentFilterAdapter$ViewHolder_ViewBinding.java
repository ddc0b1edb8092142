/*
 * ButterKnife binding for RentFilterAdapter.ViewHolder: the constructor fills the holder's one
 * text view from the cell view, and unbind sets it back to null.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentFilterAdapter.ViewHolder target;

  @UiThread
  public RentFilterAdapter$ViewHolder_ViewBinding(RentFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'mTvSelection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentFilterAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelection = null;
  }
}
