/*
 * Attaches a LargeEnterItem row's icon, name, message, arrow and divider views to the holder
 * fields by id, and detaches them on unbind. Each lookup is required, so a layout missing any of
 * these ids fails while the holder is being built, not later during data binding.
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

public class LargeEnterItem$ViewHolder_ViewBinding implements Unbinder {
  private LargeEnterItem.ViewHolder target;

  @UiThread
  public LargeEnterItem$ViewHolder_ViewBinding(LargeEnterItem.ViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeEnterItem.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so unbinding twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvMessage = null;
    target.mIvArrow = null;
    target.mVDivider = null;
  }
}
