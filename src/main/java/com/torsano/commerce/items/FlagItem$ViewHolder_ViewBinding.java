/*
 * Connects the icon and text fields of a FlagItem.ViewHolder to views under its row root and
 * clears them on unbind, which throws if the bindings were already cleared.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class FlagItem$ViewHolder_ViewBinding implements Unbinder {
  private FlagItem.ViewHolder target;

  @UiThread
  public FlagItem$ViewHolder_ViewBinding(FlagItem.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here with the field's name.
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'mTvShowContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlagItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFlag = null;
    target.mTvShowContent = null;
  }
}
