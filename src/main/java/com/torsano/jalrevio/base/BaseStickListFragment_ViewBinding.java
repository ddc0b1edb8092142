/*
 * Binds the LoadMoreRecyclerView with id lmv_container into a BaseStickListFragment, failing if it
 * is missing or has another type; unbind nulls that field and throws IllegalStateException if
 * called a second time.
 */
package com.torsano.jalrevio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.LoadMoreRecyclerView;

public class BaseStickListFragment_ViewBinding implements Unbinder {
  private BaseStickListFragment target;

  @UiThread
  public BaseStickListFragment_ViewBinding(BaseStickListFragment target, View source) {
    this.target = target;

    target.mLmvContainer = Utils.findRequiredViewAsType(source, R.id.lmv_container, "field 'mLmvContainer'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStickListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLmvContainer = null;
  }
}
