/*
 * Looks up the eight views of a two-column row by resource id and stores them in the fields of a
 * LifeItem.ViewHolder, then clears them again on unbind. The constructor does every lookup up
 * front, so a layout missing any of these ids fails when the holder is built rather than on first
 * use. The held target reference marks whether the bindings are live.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeItem$ViewHolder_ViewBinding implements Unbinder {
  private LifeItem.ViewHolder target;

  @UiThread
  public LifeItem$ViewHolder_ViewBinding(LifeItem.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    target.mTvDescLeft = Utils.findRequiredViewAsType(source, R.id.tv_desc_left, "field 'mTvDescLeft'", TextView.class);
    target.mIvPicLeft = Utils.findRequiredViewAsType(source, R.id.iv_pic_left, "field 'mIvPicLeft'", ImageView.class);
    target.mRlContainerLeft = Utils.findRequiredViewAsType(source, R.id.rl_container_left, "field 'mRlContainerLeft'", RelativeLayout.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mTvDescRight = Utils.findRequiredViewAsType(source, R.id.tv_desc_right, "field 'mTvDescRight'", TextView.class);
    target.mIvPicRight = Utils.findRequiredViewAsType(source, R.id.iv_pic_right, "field 'mIvPicRight'", ImageView.class);
    target.mRlContainerRight = Utils.findRequiredViewAsType(source, R.id.rl_container_right, "field 'mRlContainerRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeItem.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleLeft = null;
    target.mTvDescLeft = null;
    target.mIvPicLeft = null;
    target.mRlContainerLeft = null;
    target.mTvTitleRight = null;
    target.mTvDescRight = null;
    target.mIvPicRight = null;
    target.mRlContainerRight = null;
  }
}
