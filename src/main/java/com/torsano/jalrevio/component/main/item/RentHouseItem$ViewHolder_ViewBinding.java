/*
 * Finds the RecyclerView and ImageView of a RentHouseItem.ViewHolder by id and assigns them to its
 * fields. Utils fails the lookup when either is missing or of the wrong class. unbind nulls both
 * fields and throws if the binding was already cleared.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHouseItem$ViewHolder_ViewBinding implements Unbinder {
  private RentHouseItem.ViewHolder target;

  @UiThread
  public RentHouseItem$ViewHolder_ViewBinding(RentHouseItem.ViewHolder target, View source) {
    this.target = target;

    target.mRvEnters = Utils.findRequiredViewAsType(source, R.id.rv_enters, "field 'mRvEnters'", RecyclerView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHouseItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw at the check above.
    this.target = null;

    target.mRvEnters = null;
    target.mImg = null;
  }
}
