/*
 * Looks up the province ListView by id in the given root and stores it in
 * SelectProvinceActivity.mLvChooseProvidence, failing if it is missing or is not a ListView.
 * unbind clears the field and throws IllegalStateException on a second call.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SelectProvinceActivity_ViewBinding implements Unbinder {
  private SelectProvinceActivity target;

  @UiThread
  public SelectProvinceActivity_ViewBinding(SelectProvinceActivity target, View source) {
    this.target = target;

    target.mLvChooseProvidence = Utils.findRequiredViewAsType(source, R.id.lvChooseProvidence, "field 'mLvChooseProvidence'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProvinceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvChooseProvidence = null;
  }
}
