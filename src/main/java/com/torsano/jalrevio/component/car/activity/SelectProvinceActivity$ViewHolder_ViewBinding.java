/*
 * Binds the two text views of one province row into a SelectProvinceActivity.ViewHolder and
 * releases them on unbind. Each lookup uses findRequiredViewAsType, so a row without a tvName or
 * tvNameShort view of the right type fails at construction; a second unbind throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SelectProvinceActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectProvinceActivity.ViewHolder target;

  @UiThread
  public SelectProvinceActivity$ViewHolder_ViewBinding(SelectProvinceActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvNameShort = Utils.findRequiredViewAsType(source, R.id.tvNameShort, "field 'mTvNameShort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProvinceActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNameShort = null;
  }
}
