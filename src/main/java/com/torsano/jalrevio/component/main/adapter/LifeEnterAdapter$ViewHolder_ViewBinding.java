/*
 * Fills the icon and name fields of a LifeEnterAdapter.ViewHolder by looking the views up by id in
 * the given source view, and clears them again in unbind; the lookup throws if a view is absent or
 * of the wrong type.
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

public class LifeEnterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeEnterAdapter.ViewHolder target;

  @UiThread
  public LifeEnterAdapter$ViewHolder_ViewBinding(LifeEnterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvEnterIcon = Utils.findRequiredViewAsType(source, R.id.iv_enter_icon, "field 'mIvEnterIcon'", ImageView.class);
    target.mTvEnterName = Utils.findRequiredViewAsType(source, R.id.tv_enter_name, "field 'mTvEnterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeEnterAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEnterIcon = null;
    target.mTvEnterName = null;
  }
}
