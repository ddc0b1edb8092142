/*
 * ButterKnife binding for FunctionActivity. The constructor assigns the DynamicLayout with id
 * dl_functions to mDlFunctions, and unbind clears that field and the target, throwing if called a
 * second time.
 */
package com.torsano.jalrevio.component.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.dynamiclayout.DynamicLayout;

public class FunctionActivity_ViewBinding implements Unbinder {
  private FunctionActivity target;

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the layout lacks this view.
    target.mDlFunctions = Utils.findRequiredViewAsType(source, R.id.dl_functions, "field 'mDlFunctions'", DynamicLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDlFunctions = null;
  }
}
