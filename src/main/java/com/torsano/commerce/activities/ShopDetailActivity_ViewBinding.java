/*
 * Connects a ShopDetailActivity to the views of its layout and later disconnects it. The
 * constructor finds each view by id in source and stores it on the activity. For six views it also
 * installs a click listener that forwards to the activity's onClick. unbind must be called once to
 * clear those fields and listeners. Strings such as "field 'mShopname'" only name the field or
 * method in the error when a required view is missing or has the wrong type.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.commerce.R;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.CustomListView;
import com.viewpagerindicator.CirclePageIndicator;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which makes a second unbind call
   * throw.
   */
  private ShopDetailActivity target;

  /**
   * The six View fields keep the clickable views so unbind can remove their listeners. Two of
   * them, viewShopContact and viewShopCorrect, have no matching activity field.
   */
  private View viewAddressContainer;

  private View viewBack;

  private View viewShare;

  private View viewShopCollect;

  private View viewShopContact;

  private View viewShopCorrect;

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner1 = Utils.findRequiredViewAsType(source, R.id.asvp_banner, "field 'mBanner1'", AutoScrollViewPager.class);
    target.mIndicator1 = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mIndicator1'", CirclePageIndicator.class);
    target.mRlVp = Utils.findRequiredViewAsType(source, R.id.rl_surroundshopdetail_autoscrollviewpager, "field 'mRlVp'", RelativeLayout.class);
    // A clickable view is first found as a plain View and then cast for the field, so the same
    // reference can carry the listener and be kept for unbind. findRequiredView throws if the id
    // is not in source.
    view = Utils.findRequiredView(source, R.id.shop_detail_address_container, "field 'mAdressContainer' and method 'onClick'");
    target.mAdressContainer = Utils.castView(view, R.id.shop_detail_address_container, "field 'mAdressContainer'", RelativeLayout.class);
    viewAddressContainer = view;
    // The listener captures the constructor's target parameter, not this.target, so it holds the
    // activity until unbind removes it. DebouncingOnClickListener ignores further clicks until its
    // posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, so the activity must tell the views apart by v,
        // for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_surroundshopdetail_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.iv_surroundshopdetail_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_surroundshopdetail_share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.iv_surroundshopdetail_share, "field 'mShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views need no listener, so they are found and cast in one step.
    target.mShopname = Utils.findRequiredViewAsType(source, R.id.tv_surroundshopdetail_shopname, "field 'mShopname'", TextView.class);
    target.mlShopstar = Utils.findRequiredViewAsType(source, R.id.rt_surroundshopdetail_shopstar, "field 'mlShopstar'", RatingBar.class);
    target.mAddcollect = Utils.findRequiredViewAsType(source, R.id.tv_surroundshopdetail_addcollect, "field 'mAddcollect'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_surroundshopdetail_address, "field 'mAddress'", TextView.class);
    target.mLvHotproduct = Utils.findRequiredViewAsType(source, R.id.lv_surroundshopdetail_hotproduct, "field 'mLvHotproduct'", CustomListView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.rl_surroundshopdetail_topbar, "field 'mTopbar'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.sv_surroundshopdetail_sv, "field 'mScrollview'", ScrollView.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'mTvShopPhone'", TextView.class);
    target.mIvShopCollect = Utils.findRequiredViewAsType(source, R.id.iv_shop_collect, "field 'mIvShopCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_collect, "field 'mLlShopCollect' and method 'onClick'");
    target.mLlShopCollect = Utils.castView(view, R.id.ll_shop_collect, "field 'mLlShopCollect'", LinearLayout.class);
    viewShopCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the method is bound here: the view must exist for its click but is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_shop_contact, "method 'onClick'");
    viewShopContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_corret, "method 'onClick'");
    viewShopCorrect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // The first call nulls this.target, so a repeat call throws IllegalStateException instead of
    // touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen view fields set by the constructor are nulled, so the activity holds no views
    // after unbinding.
    target.mBanner1 = null;
    target.mIndicator1 = null;
    target.mRlVp = null;
    target.mAdressContainer = null;
    target.mBack = null;
    target.mShare = null;
    target.mShopname = null;
    target.mlShopstar = null;
    target.mAddcollect = null;
    target.mAddress = null;
    target.mLvHotproduct = null;
    target.mTopbar = null;
    target.mScrollview = null;
    target.mTvShopPhone = null;
    target.mIvShopCollect = null;
    target.mLlShopCollect = null;

    // The listeners capture the activity, so leaving them would keep it reachable through the
    // views; each one is removed before its stored view is dropped.
    viewAddressContainer.setOnClickListener(null);
    viewAddressContainer = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewShopCollect.setOnClickListener(null);
    viewShopCollect = null;
    viewShopContact.setOnClickListener(null);
    viewShopContact = null;
    viewShopCorrect.setOnClickListener(null);
    viewShopCorrect = null;
  }
}
