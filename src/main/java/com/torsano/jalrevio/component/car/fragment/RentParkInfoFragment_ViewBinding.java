/*
 * Binds the list view of a RentParkInfoFragment layout to its field and clears it on unbind. A
 * second unbind throws, because the target reference is already null.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentParkInfoFragment_ViewBinding implements Unbinder {
  private RentParkInfoFragment target;

  @UiThread
  public RentParkInfoFragment_ViewBinding(RentParkInfoFragment target, View source) {
    this.target = target;

    // The lookup fails if the source view lacks this id or the view found is not a ListView.
    target.mLv_auditing_rentpark = Utils.findRequiredViewAsType(source, R.id.lv_auditing_rentpark, "field 'mLv_auditing_rentpark'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentParkInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv_auditing_rentpark = null;
  }
}
