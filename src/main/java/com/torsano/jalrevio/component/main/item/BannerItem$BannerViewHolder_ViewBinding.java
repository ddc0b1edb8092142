/*
 * Connects BannerViewHolder's three fields to views found in a banner layout and clears them
 * again. The constructor must run on the UI thread with a view that holds all three ids, and
 * unbind may then run once.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.jalrevio.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BannerItem$BannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so a second call is caught.
   */
  private BannerItem.BannerViewHolder target;

  @UiThread
  public BannerItem$BannerViewHolder_ViewBinding(BannerItem.BannerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view has another type.
    target.containerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'containerContent'", RelativeLayout.class);
    target.mAsvpBanner = Utils.findRequiredViewAsType(source, R.id.asvp_banner, "field 'mAsvpBanner'", AutoScrollViewPager.class);
    target.mCpiBanner = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mCpiBanner'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerItem.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerContent = null;
    target.mAsvpBanner = null;
    target.mCpiBanner = null;
  }
}
