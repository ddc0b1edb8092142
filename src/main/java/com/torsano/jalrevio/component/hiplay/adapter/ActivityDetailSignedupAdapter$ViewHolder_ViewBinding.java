/*
 * Binds the signed-up user row's name, time, phone and portrait views into the holder, and nulls
 * them again on unbind.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ActivityDetailSignedupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailSignedupAdapter.ViewHolder target;

  @UiThread
  public ActivityDetailSignedupAdapter$ViewHolder_ViewBinding(ActivityDetailSignedupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_signed_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_signed_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_signed_phone, "field 'tv_phone'", TextView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_signed_portrait, "field 'iv_portrait'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailSignedupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.iv_portrait = null;
  }
}
