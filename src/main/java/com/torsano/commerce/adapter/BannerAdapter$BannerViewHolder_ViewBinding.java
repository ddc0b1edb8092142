/*
 * Binds a BannerViewHolder's two view fields to views found under a source row, and later clears
 * them. The constructor must run first, and unbind works only once: it drops the held target, so a
 * second call throws IllegalStateException.
 */
package com.torsano.commerce.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public final class BannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.BannerViewHolder target;

  @UiThread
  public BannerAdapter$BannerViewHolder_ViewBinding(BannerAdapter.BannerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, so the
    // source layout must contain both ids with these view types.
    target.mRightAdvert = Utils.findRequiredViewAsType(source, R.id.right_is_advert, "field 'mRightAdvert'", TextView.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightAdvert = null;
    target.mIvBanner = null;
  }
}
