/*
 * Fills HouseHolder's two button fields from a row view and clears them in unbind, which throws if
 * it is called twice.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class BindHouseBtnItem$HouseHolder_ViewBinding implements Unbinder {
  private BindHouseBtnItem.HouseHolder target;

  @UiThread
  public BindHouseBtnItem$HouseHolder_ViewBinding(BindHouseBtnItem.HouseHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, with the quoted field name in the message, when btn_add or
    // btn_next is absent or is not a TextView.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindHouseBtnItem.HouseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.btnNext = null;
  }
}
