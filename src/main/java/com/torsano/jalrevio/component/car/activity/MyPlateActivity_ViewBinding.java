/*
 * ButterKnife binding that sets MyPlateActivity's pull-refresh list from the activity's view tree
 * and nulls the field again on unbind.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class MyPlateActivity_ViewBinding implements Unbinder {
  private MyPlateActivity target;

  @UiThread
  public MyPlateActivity_ViewBinding(MyPlateActivity target, View source) {
    this.target = target;

    // Throws with the field name if the layout has no pr_car_plate view or that view is the wrong
    // type.
    target.mPrlvList = Utils.findRequiredViewAsType(source, R.id.pr_car_plate, "field 'mPrlvList'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlateActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvList = null;
  }
}
