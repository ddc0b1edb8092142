/*
 * Wires the three popup views of RepairInfoActivity.ViewHolder to their ids and later clears them.
 * The constructor fills the holder's fields from the inflated popup view, and unbind releases them
 * and may run only once.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RepairInfoActivity$ViewHolder_ViewBinding implements Unbinder {
  private RepairInfoActivity.ViewHolder target;

  @UiThread
  public RepairInfoActivity$ViewHolder_ViewBinding(RepairInfoActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or has another view
    // type, so the popup layout must contain all three ids.
    target.tvPopEdit = Utils.findRequiredViewAsType(source, R.id.tv_pop_edit, "field 'tvPopEdit'", TextView.class);
    target.tvPopReturn = Utils.findRequiredViewAsType(source, R.id.tv_pop_return, "field 'tvPopReturn'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairInfoActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopEdit = null;
    target.tvPopReturn = null;
    target.llContent = null;
  }
}
