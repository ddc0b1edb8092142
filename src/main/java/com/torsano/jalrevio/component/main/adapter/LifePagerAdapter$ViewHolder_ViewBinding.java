/*
 * Assigns the icon, title and bottom-indicator views of a LifePagerAdapter.ViewHolder by id from
 * the source view and nulls them in unbind; the lookup throws if a required view is absent or of
 * the wrong type.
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

public class LifePagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifePagerAdapter.ViewHolder target;

  @UiThread
  public LifePagerAdapter$ViewHolder_ViewBinding(LifePagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_life_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_life_title, "field 'mTvTitle'", TextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifePagerAdapter.ViewHolder target = this.target;
    // unbind works once: the cleared target makes any further call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mBottom = null;
  }
}
