/*
 * Links the single description text view of RentHuoseInfoHuoseDescItem.ViewHolder to its layout by
 * id and lets it go on unbind; the constructor fills the field, and unbind nulls it and may be
 * called only once.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoHuoseDescItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoHuoseDescItem.ViewHolder target;

  @UiThread
  public RentHuoseInfoHuoseDescItem$ViewHolder_ViewBinding(
      RentHuoseInfoHuoseDescItem.ViewHolder target, View source) {
    this.target = target;

    target.mTvHuoseDesc = Utils.findRequiredViewAsType(source, R.id.tv_huose_desc, "field 'mTvHuoseDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoHuoseDescItem.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHuoseDesc = null;
  }
}
