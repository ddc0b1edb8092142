/*
 * Fills LifeHeaderHolder's banner pager and page indicator fields from a header view, and clears
 * them again on unbind. LifeHeaderHolder's constructor triggers it through ButterKnife.bind. Each
 * lookup checks both that the id exists and that the view has the expected class.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.jalrevio.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BaseLifeTabFragment$LifeHeaderHolder_ViewBinding implements Unbinder {
  private BaseLifeTabFragment.LifeHeaderHolder target;

  @UiThread
  public BaseLifeTabFragment$LifeHeaderHolder_ViewBinding(BaseLifeTabFragment.LifeHeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not an AutoScrollViewPager, so a
    // layout mismatch fails at bind time rather than at first use.
    target.mAsvpBanner = Utils.findRequiredViewAsType(source, R.id.asvp_banner, "field 'mAsvpBanner'", AutoScrollViewPager.class);
    target.mCpiBanner = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mCpiBanner'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are reset, so a repeated call
    // fails at the check while this call still nulls the holder's fields.
    BaseLifeTabFragment.LifeHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAsvpBanner = null;
    target.mCpiBanner = null;
  }
}
