/*
 * Connects the grid view of RentHuoseInfoConfigItem.ViewHolder to its layout and later lets it go;
 * the constructor fills the field, unbind clears it, and unbind may run only once per instance.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoConfigItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoConfigItem.ViewHolder target;

  @UiThread
  public RentHuoseInfoConfigItem$ViewHolder_ViewBinding(RentHuoseInfoConfigItem.ViewHolder target,
      View source) {
    this.target = target;

    target.mGvConfig = Utils.findRequiredViewAsType(source, R.id.gv_config, "field 'mGvConfig'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoConfigItem.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvConfig = null;
  }
}
