/*
 * Finds the icon image and label text of a LivingHomeItem.LivingHomeHolder by resource id on
 * construction and nulls both fields on unbind. The target reference marks whether the bindings
 * are live. It is cleared first, so a repeated unbind throws IllegalStateException.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LivingHomeItem$LivingHomeHolder_ViewBinding implements Unbinder {
  private LivingHomeItem.LivingHomeHolder target;

  @UiThread
  public LivingHomeItem$LivingHomeHolder_ViewBinding(LivingHomeItem.LivingHomeHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the inflated layout or construction fails.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingHomeItem.LivingHomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLabel = null;
  }
}
