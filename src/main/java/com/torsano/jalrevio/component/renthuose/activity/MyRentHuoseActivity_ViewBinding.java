/*
 * Binds the pull-refresh list of MyRentHuoseActivity by looking up R.id.prrv_my_rent_huose in the
 * source view, and releases it again in unbind.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class MyRentHuoseActivity_ViewBinding implements Unbinder {
  private MyRentHuoseActivity target;

  @UiThread
  public MyRentHuoseActivity_ViewBinding(MyRentHuoseActivity target, View source) {
    this.target = target;

    target.mPrrvMyRentHuose = Utils.findRequiredViewAsType(source, R.id.prrv_my_rent_huose, "field 'mPrrvMyRentHuose'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRentHuoseActivity target = this.target;
    // Clearing target below makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvMyRentHuose = null;
  }
}
