/*
 * Looks up IntroFragment's four ButterKnife-annotated views from a root view and clears them again
 * on unbind.
 */
package com.torsano.jalrevio.component.intro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'mIvFlash'", ImageView.class);
    target.mIvSkip = Utils.findRequiredViewAsType(source, R.id.iv_skip, "field 'mIvSkip'", ImageView.class);
    target.mTvPowerNotice = Utils.findRequiredViewAsType(source, R.id.tv_power_notice, "field 'mTvPowerNotice'", TextView.class);
    target.mTvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'mTvCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the discarded view hierarchy be collected while the fragment object
    // lives on.
    target.mIvFlash = null;
    target.mIvSkip = null;
    target.mTvPowerNotice = null;
    target.mTvCheck = null;
  }
}
