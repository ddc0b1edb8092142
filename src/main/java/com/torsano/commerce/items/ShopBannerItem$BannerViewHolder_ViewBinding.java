/*
 * Looks up the banner row's container, pager and indicator by resource id in the given root view
 * and stores them in the holder's fields. unbind then clears those fields and may run only once.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class ShopBannerItem$BannerViewHolder_ViewBinding implements Unbinder {
  private ShopBannerItem.BannerViewHolder target;

  @UiThread
  public ShopBannerItem$BannerViewHolder_ViewBinding(ShopBannerItem.BannerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing from the root or the view is not
    // of the given class. The quoted field name goes into that error message.
    target.containerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'containerContent'", RelativeLayout.class);
    target.mAsvpBanner = Utils.findRequiredViewAsType(source, R.id.asvp_banner, "field 'mAsvpBanner'", AutoScrollViewPager.class);
    target.mCpiBanner = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mCpiBanner'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBannerItem.BannerViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerContent = null;
    target.mAsvpBanner = null;
    target.mCpiBanner = null;
  }
}
