/*
 * ButterKnife binding for MoreRentFilterAdapter.ViewHolder: the constructor fills the holder's
 * title text view and grid view from the row view, and unbind sets both fields back to null.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MoreRentFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreRentFilterAdapter.ViewHolder target;

  @UiThread
  public MoreRentFilterAdapter$ViewHolder_ViewBinding(MoreRentFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mGvTYpeFilter = Utils.findRequiredViewAsType(source, R.id.gv_type_filter, "field 'mGvTYpeFilter'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRentFilterAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mGvTYpeFilter = null;
  }
}
