/*
 * Binds the icon, title and bottom-indicator views of a LifeTabAdapter.ViewHolder by id from a
 * source view and releases them in unbind; a missing or mistyped view makes the constructor throw.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeTabAdapter.ViewHolder target;

  @UiThread
  public LifeTabAdapter$ViewHolder_ViewBinding(LifeTabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_life_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_life_title, "field 'mTvTitle'", TextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTabAdapter.ViewHolder target = this.target;
    // Once the target is cleared, another unbind throws instead of silently doing nothing, so each
    // binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mBottom = null;
  }
}
