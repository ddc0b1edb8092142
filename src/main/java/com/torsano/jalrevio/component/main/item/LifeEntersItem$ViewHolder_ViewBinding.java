/*
 * Connects a LifeEntersItem holder's single RecyclerView field to the rv_enters view inside the
 * row, failing at construction if the layout lacks it, and sets the field back to null on unbind.
 * Unbinding twice throws, because the stored target is dropped on the first call.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeEntersItem$ViewHolder_ViewBinding implements Unbinder {
  private LifeEntersItem.ViewHolder target;

  @UiThread
  public LifeEntersItem$ViewHolder_ViewBinding(LifeEntersItem.ViewHolder target, View source) {
    this.target = target;

    target.mRvEnters = Utils.findRequiredViewAsType(source, R.id.rv_enters, "field 'mRvEnters'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeEntersItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEnters = null;
  }
}
