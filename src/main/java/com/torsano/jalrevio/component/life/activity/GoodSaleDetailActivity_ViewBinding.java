/*
 * Connects GoodSaleDetailActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's field, and it gives four containers debounced click
 * listeners that call the activity's onClick. unbind reverses this once: it clears every field and
 * detaches the listeners, and a second call throws. The views must already exist in source when
 * the binding is built.
 */
package com.torsano.jalrevio.component.life.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.TimeView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the annotated views of GoodSaleDetailActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class GoodSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GoodSaleDetailActivity target;

  /**
   * The four clickable views are kept here as well, because unbind nulls the activity's fields
   * before it removes their listeners.
   */
  private View view_more_sale_container;
  private View view_saledetail_call_container;
  private View view_saledetail_adress_container;
  private View view_saledetail_sugges_container;

  /**
   * Must run on the main thread, since it touches views and sets listeners.
   */
  @UiThread
  public GoodSaleDetailActivity_ViewBinding(final GoodSaleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in source or the view has another type; the
    // quoted text names the field in that error.
    target.mSaledetailIv = Utils.findRequiredViewAsType(source, R.id.saledetail_iv, "field 'mSaledetailIv'", AutoScrollViewPager.class);
    target.mTvTimeHintGoodSaleDetail = Utils.findRequiredViewAsType(source, R.id.tv_timeHint_goodSaleDetail, "field 'mTvTimeHintGoodSaleDetail'", TextView.class);
    target.mTimeViewItemGoodSale = Utils.findRequiredViewAsType(source, R.id.timeView_goodSaleDetail, "field 'mTimeViewItemGoodSale'", TimeView.class);
    target.mCpiBanner = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mCpiBanner'", CirclePageIndicator.class);
    target.mMoreSale = Utils.findRequiredViewAsType(source, R.id.more_sale, "field 'mMoreSale'", TextView.class);
    // Looked up untyped first so the same View can be both cast into the field and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.more_sale_container, "field 'mMoreSaleContainer' and method 'onClick'");
    target.mMoreSaleContainer = Utils.castView(view, R.id.more_sale_container, "field 'mMoreSaleContainer'", RelativeLayout.class);
    view_more_sale_container = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four containers call the same onClick, which gets the clicked view and must tell
        // them apart itself.
        target.onClick(p0);
      }
    });
    target.mSaledetailTitle = Utils.findRequiredViewAsType(source, R.id.saledetail_title, "field 'mSaledetailTitle'", TextView.class);
    target.mSaledetailTags = Utils.findRequiredViewAsType(source, R.id.saledetail_tags, "field 'mSaledetailTags'", TextView.class);
    target.mSaledetailViews = Utils.findRequiredViewAsType(source, R.id.saledetail_views, "field 'mSaledetailViews'", TextView.class);
    target.mSaledetailDistance = Utils.findRequiredViewAsType(source, R.id.saledetail_distance, "field 'mSaledetailDistance'", TextView.class);
    target.mSaledetailNormalprice = Utils.findRequiredViewAsType(source, R.id.saledetail_normalprice, "field 'mSaledetailNormalprice'", MoneyTextView.class);
    target.mSaledetailPrice = Utils.findRequiredViewAsType(source, R.id.saledetail_price, "field 'mSaledetailPrice'", TextView.class);
    target.mSaledetailRestime = Utils.findRequiredViewAsType(source, R.id.saledetail_restime, "field 'mSaledetailRestime'", TextView.class);
    target.mSaledetailContent = Utils.findRequiredViewAsType(source, R.id.saledetail_content, "field 'mSaledetailContent'", TextView.class);
    target.mSaledetailCall = Utils.findRequiredViewAsType(source, R.id.saledetail_call, "field 'mSaledetailCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saledetail_call_container, "field 'mSaledetailCallContainer' and method 'onClick'");
    target.mSaledetailCallContainer = Utils.castView(view, R.id.saledetail_call_container, "field 'mSaledetailCallContainer'", RelativeLayout.class);
    view_saledetail_call_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSaledetailAdress = Utils.findRequiredViewAsType(source, R.id.saledetail_adress, "field 'mSaledetailAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saledetail_adress_container, "field 'mSaledetailAdressContainer' and method 'onClick'");
    target.mSaledetailAdressContainer = Utils.castView(view, R.id.saledetail_adress_container, "field 'mSaledetailAdressContainer'", RelativeLayout.class);
    view_saledetail_adress_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
    // Bound for the activity's use only; it gets no listener here.
    target.mSpecialContainer = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'mSpecialContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.saledetail_sugges_container, "field 'mSaledetailSuggesContainer' and method 'onClick'");
    target.mSaledetailSuggesContainer = Utils.castView(view, R.id.saledetail_sugges_container, "field 'mSaledetailSuggesContainer'", RelativeLayout.class);
    view_saledetail_sugges_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodSaleDetailActivity target = this.target;
    // A second call fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as unbound even if a later step throws.
    this.target = null;

    // All 21 view fields are nulled so the activity holds no views after unbinding.
    target.mSaledetailIv = null;
    target.mTvTimeHintGoodSaleDetail = null;
    target.mTimeViewItemGoodSale = null;
    target.mCpiBanner = null;
    target.mMoreSale = null;
    target.mMoreSaleContainer = null;
    target.mSaledetailTitle = null;
    target.mSaledetailTags = null;
    target.mSaledetailViews = null;
    target.mSaledetailDistance = null;
    target.mSaledetailNormalprice = null;
    target.mSaledetailPrice = null;
    target.mSaledetailRestime = null;
    target.mSaledetailContent = null;
    target.mSaledetailCall = null;
    target.mSaledetailCallContainer = null;
    target.mSaledetailAdress = null;
    target.mSaledetailAdressContainer = null;
    target.mStoreName = null;
    target.mSpecialContainer = null;
    target.mSaledetailSuggesContainer = null;

    // Removing each listener detaches the anonymous listener, which captures target, from its
    // view.
    view_more_sale_container.setOnClickListener(null);
    view_more_sale_container = null;

    view_saledetail_call_container.setOnClickListener(null);
    view_saledetail_call_container = null;

    view_saledetail_adress_container.setOnClickListener(null);
    view_saledetail_adress_container = null;

    view_saledetail_sugges_container.setOnClickListener(null);
    view_saledetail_sugges_container = null;
  }
}
