/*
 * Binds the fragment's pull-refresh list by id from the source view and releases it again. The
 * lookup fails if the id is missing or the view has another type. unbind nulls the field and
 * throws on a second call.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class CarVisitorPassFragment_ViewBinding implements Unbinder {
  private CarVisitorPassFragment target;

  @UiThread
  public CarVisitorPassFragment_ViewBinding(CarVisitorPassFragment target, View source) {
    this.target = target;

    target.mPrlvList = Utils.findRequiredViewAsType(source, R.id.prlvListVisitor, "field 'mPrlvList'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarVisitorPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvList = null;
  }
}
