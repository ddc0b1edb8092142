/*
 * Binds the QR image and message text views of the QR code screen into the activity's fields,
 * throwing if either id is missing or has another view class; unbind nulls them and may run once.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class QuickCodeActivity_ViewBinding implements Unbinder {
  private QuickCodeActivity target;

  @UiThread
  public QuickCodeActivity_ViewBinding(QuickCodeActivity target, View source) {
    this.target = target;

    target.mIvScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'mIvScanCode'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCodeActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvScanCode = null;
    target.mTvDate = null;
  }
}
