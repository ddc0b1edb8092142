/*
 * Binds the three row views of a ChooseActivity.ViewHolder to its fields by looking each id up in
 * the given row view, and clears those fields on unbind. The constructor fills the fields, and
 * unbind releases them once; a second unbind throws because the first one nulls the stored target.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ChooseActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChooseActivity.ViewHolder target;

  @UiThread
  public ChooseActivity$ViewHolder_ViewBinding(ChooseActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field text in its message, when the id is
    // missing from the row or the view is of another type.
    target.mTvRentHouse = Utils.findRequiredViewAsType(source, R.id.tv_choose_house, "field 'mTvRentHouse'", TextView.class);
    target.mCbRentHouse = Utils.findRequiredViewAsType(source, R.id.cb_choose_house, "field 'mCbRentHouse'", TextView.class);
    target.mIvRentHouse = Utils.findRequiredViewAsType(source, R.id.iv_choose_house, "field 'mIvRentHouse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRentHouse = null;
    target.mCbRentHouse = null;
    target.mIvRentHouse = null;
  }
}
