/*
 * Binds the views of the visitor-car entry form into a CarVisitorPassFragment.ViewHolder and later
 * releases them. The constructor looks up each required view under the given source view and
 * assigns it to the matching holder field. unbind nulls the same fields and can succeed only once
 * per binding.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CarPlateChooseView;

public class CarVisitorPassFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as released.
   */
  private CarVisitorPassFragment.ViewHolder target;

  @UiThread
  public CarVisitorPassFragment$ViewHolder_ViewBinding(CarVisitorPassFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing under source or the
    // view has another type, so the form layout must contain all seven ids.
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvPlatesHeader = Utils.findRequiredViewAsType(source, R.id.tv_plates_header, "field 'mTvPlatesHeader'", TextView.class);
    target.mTvPlatesNumber = Utils.findRequiredViewAsType(source, R.id.tv_plates_number, "field 'mTvPlatesNumber'", EditText.class);
    target.mTvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'mTvVisitTime'", TextView.class);
    target.mLlCarContainer = Utils.findRequiredViewAsType(source, R.id.ll_car_container, "field 'mLlCarContainer'", LinearLayout.class);
    target.mPslPlatesChoose = Utils.findRequiredViewAsType(source, R.id.psl_plates_choose, "field 'mPslPlatesChoose'", CarPlateChooseView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarVisitorPassFragment.ViewHolder target = this.target;
    // A second call throws instead of nulling the fields again, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mTvPlatesHeader = null;
    target.mTvPlatesNumber = null;
    target.mTvVisitTime = null;
    target.mLlCarContainer = null;
    target.mPslPlatesChoose = null;
    target.mBtnSubmit = null;
  }
}
