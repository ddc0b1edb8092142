/*
 * Connects the carousel header's views to the fields of RentHuoseInfoBannerItem.BannerViewHolder
 * and clears them again on unbind. Each view is looked up by id in the row root and cast to its
 * field's type. A missing or mistyped view fails with a message naming the field. unbind works
 * once per binding.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.jalrevio.R;

public class RentHuoseInfoBannerItem$BannerViewHolder_ViewBinding implements Unbinder {
  private RentHuoseInfoBannerItem.BannerViewHolder target;

  @UiThread
  public RentHuoseInfoBannerItem$BannerViewHolder_ViewBinding(RentHuoseInfoBannerItem.BannerViewHolder target,
      View source) {
    // The target is kept so unbind can null exactly the holder filled here.
    this.target = target;

    target.mRlBannerContainer = Utils.findRequiredViewAsType(source, R.id.rl_banner_container, "field 'mRlBannerContainer'", RelativeLayout.class);
    target.mAsvpBanner = Utils.findRequiredViewAsType(source, R.id.asvp_banner_rent_huose_info, "field 'mAsvpBanner'", AutoScrollViewPager.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page_rent_huose_info, "field 'mTvPage'", TextView.class);
    target.mTvWatiCheck = Utils.findRequiredViewAsType(source, R.id.tv_wait_check, "field 'mTvWatiCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoBannerItem.BannerViewHolder target = this.target;
    // A repeated unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBannerContainer = null;
    target.mAsvpBanner = null;
    target.mTvPage = null;
    target.mTvWatiCheck = null;
  }
}
