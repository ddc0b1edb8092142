/*
 * Finds the date heading TextView and the nested CustomListView of a bill group row and stores
 * them in a MyBillAdapter.ViewHolder. unbind nulls both fields and throws if called a second time.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CustomListView;

public class MyBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillAdapter.ViewHolder target;

  @UiThread
  public MyBillAdapter$ViewHolder_ViewBinding(MyBillAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMyBill = Utils.findRequiredViewAsType(source, R.id.tv_my_bill, "field 'tvMyBill'", TextView.class);
    // The view with id lv_my_bill must be a CustomListView, or this lookup throws.
    target.lvMyBill = Utils.findRequiredViewAsType(source, R.id.lv_my_bill, "field 'lvMyBill'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyBill = null;
    target.lvMyBill = null;
  }
}
