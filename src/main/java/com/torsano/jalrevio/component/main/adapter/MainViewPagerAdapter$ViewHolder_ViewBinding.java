/*
 * Looks up the icon and title views of a MainViewPagerAdapter.ViewHolder by id in the source view
 * and assigns them, then clears both fields in unbind.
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

public class MainViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainViewPagerAdapter.ViewHolder target;

  @UiThread
  public MainViewPagerAdapter$ViewHolder_ViewBinding(MainViewPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainViewPagerAdapter.ViewHolder target = this.target;
    // The target field doubles as the bound flag: after the first unbind it is null and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
  }
}
