/*
 * Connects a ShopProductFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each id under source, checks its type and stores it in a field of the
 * fragment. For eight clickable views it also attaches a listener that forwards to the fragment's
 * onClick, and it keeps those eight views here so unbind can remove their listeners. unbind is
 * meant to run once after construction; a second call throws IllegalStateException.
 */
package com.torsano.commerce.fragment;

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
import com.torsano.commerce.custom.CustomLayout;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.MoneyTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class ShopProductFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeat unbind is detected.
   */
  private ShopProductFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the seven view
   * fields below.
   */
  private View serviceView;

  private View collectView;

  private View addCartView;

  private View buyNowView;

  private View colorCategoryView;

  private View locationView;

  private View contactView;

  private View storeView;

  @UiThread
  public ShopProductFragment_ViewBinding(final ShopProductFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener, so the same object is
    // cast, stored and wired.
    View view;
    // findRequiredView throws when the id is absent; the text naming the field and method is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_productdetail_service, "field 'mLlProductdetailService' and method 'onClick'");
    // castView throws if the view is not a LinearLayout, so changing the widget type in the layout
    // breaks binding here rather than at first use.
    target.mLlProductdetailService = Utils.castView(view, R.id.ll_productdetail_service, "field 'mLlProductdetailService'", LinearLayout.class);
    serviceView = view;
    // The anonymous listener captures target, so the view references the fragment until unbind
    // removes the listener. DebouncingOnClickListener drops rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick with the clicked view, so the fragment must
        // tell them apart by that view, for example by its id.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call and is used where no
    // listener is needed.
    target.mIvProductCollect = Utils.findRequiredViewAsType(source, R.id.iv_product_collect, "field 'mIvProductCollect'", ImageView.class);
    target.mLvProductdetailCollect = Utils.findRequiredViewAsType(source, R.id.lv_productdetail_collect, "field 'mLvProductdetailCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect' and method 'onClick'");
    target.mLlProductdetailCollect = Utils.castView(view, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'onClick'");
    target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No type check here: any widget at line_bottom is accepted.
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'mTvBuyNow' and method 'onClick'");
    target.mTvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_product_bottom, "field 'mLlProductBottom'", LinearLayout.class);
    // The cast fails if the layout places a different class at these banner and indicator ids.
    target.mAsvpBanner = Utils.findRequiredViewAsType(source, R.id.asvp_banner, "field 'mAsvpBanner'", AutoScrollViewPager.class);
    target.mCpiBanner = Utils.findRequiredViewAsType(source, R.id.cpi_banner, "field 'mCpiBanner'", CirclePageIndicator.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mProductTip = Utils.findRequiredViewAsType(source, R.id.tv_product_tip, "field 'mProductTip'", TextView.class);
    // The price view must be a MoneyTextView, not a plain TextView, or binding throws.
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", MoneyTextView.class);
    target.mTvProductMarket = Utils.findRequiredViewAsType(source, R.id.tv_product_market, "field 'mTvProductMarket'", TextView.class);
    target.mTvProductPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_product_price_old, "field 'mTvProductPriceOld'", TextView.class);
    target.mTvProductSales = Utils.findRequiredViewAsType(source, R.id.tv_product_sales, "field 'mTvProductSales'", TextView.class);
    target.mLlProductTag = Utils.findRequiredViewAsType(source, R.id.ll_product_tag, "field 'mLlProductTag'", CustomLayout.class);
    target.mLlTagList = Utils.findRequiredViewAsType(source, R.id.ll_tag_list, "field 'mLlTagList'", LinearLayout.class);
    // line_tag_list_center binds as a TextView, while line_tag_list below binds as an untyped
    // View.
    target.mLineTagCenter = Utils.findRequiredViewAsType(source, R.id.line_tag_list_center, "field 'mLineTagCenter'", TextView.class);
    target.mLineTagList = Utils.findRequiredView(source, R.id.line_tag_list, "field 'mLineTagList'");
    target.mTvProductCategory = Utils.findRequiredViewAsType(source, R.id.tv_product_category, "field 'mTvProductCategory'", TextView.class);
    // The color/category row is a RelativeLayout, and its click goes to the same onClick as the
    // other seven.
    view = Utils.findRequiredView(source, R.id.rl_product_color_category, "field 'mRlProductColorCategory' and method 'onClick'");
    target.mRlProductColorCategory = Utils.castView(view, R.id.rl_product_color_category, "field 'mRlProductColorCategory'", RelativeLayout.class);
    colorCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineProductCategory = Utils.findRequiredView(source, R.id.line_product_category, "field 'mLineProductCategory'");
    target.mTvProductSendup = Utils.findRequiredViewAsType(source, R.id.tv_product_sendup, "field 'mTvProductSendup'", TextView.class);
    target.mIvProductLocation = Utils.findRequiredViewAsType(source, R.id.iv_product_location, "field 'mIvProductLocation'", ImageView.class);
    target.mTvProductLocation = Utils.findRequiredViewAsType(source, R.id.tv_product_location, "field 'mTvProductLocation'", TextView.class);
    target.mLlProductLocation = Utils.findRequiredViewAsType(source, R.id.ll_product_location, "field 'mLlProductLocation'", LinearLayout.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mTvUserAddress'", TextView.class);
    // Only this outer RelativeLayout gets a listener; the inner mLlProductLocation has none, so
    // clicks reach onClick through the row.
    view = Utils.findRequiredView(source, R.id.rl_product_location, "field 'mRlProductLocation' and method 'onClick'");
    target.mRlProductLocation = Utils.castView(view, R.id.rl_product_location, "field 'mRlProductLocation'", RelativeLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineProductAddress = Utils.findRequiredView(source, R.id.line_product_address, "field 'mLineProductAddress'");
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopDistance = Utils.findRequiredViewAsType(source, R.id.tv_shop_distance, "field 'mTvShopDistance'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    target.mRbShopPoint = Utils.findRequiredViewAsType(source, R.id.rb_shop_point, "field 'mRbShopPoint'", RatingBar.class);
    // Contact and store are TextViews that act as buttons through their listeners.
    view = Utils.findRequiredView(source, R.id.tv_product_contact, "field 'mTvProductContact' and method 'onClick'");
    target.mTvProductContact = Utils.castView(view, R.id.tv_product_contact, "field 'mTvProductContact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_store, "field 'mTvProductStore' and method 'onClick'");
    target.mTvProductStore = Utils.castView(view, R.id.tv_product_store, "field 'mTvProductStore'", TextView.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlShopDetail = Utils.findRequiredViewAsType(source, R.id.ll_shop_detail, "field 'mLlShopDetail'", LinearLayout.class);
    target.mLineShopDetail = Utils.findRequiredView(source, R.id.line_shop_detail, "field 'mLineShopDetail'");
    target.mLlProductDivider = Utils.findRequiredViewAsType(source, R.id.ll_product_divider, "field 'mLlProductDivider'", LinearLayout.class);
    // If any lookup above throws, fields assigned earlier stay set and later ones stay unset,
    // leaving the fragment partly bound.
    target.mSvProductDetail = Utils.findRequiredViewAsType(source, R.id.sv_product_detail, "field 'mSvProductDetail'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the guard and the nulling below use
    // the same reference.
    ShopProductFragment target = this.target;
    // A second unbind finds target null and throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind trips the check above, even if a step
    // below throws.
    this.target = null;

    // Nulling the view fields means the fragment no longer keeps the old view tree reachable
    // through them; they stay unusable until a new binding.
    target.mLlProductdetailService = null;
    target.mIvProductCollect = null;
    target.mLvProductdetailCollect = null;
    target.mLlProductdetailCollect = null;
    target.mTvAddCart = null;
    target.mLineBottom = null;
    target.mTvBuyNow = null;
    target.mLlProductBottom = null;
    target.mAsvpBanner = null;
    target.mCpiBanner = null;
    target.mTvProductName = null;
    target.mProductTip = null;
    target.mTvProductPrice = null;
    target.mTvProductMarket = null;
    target.mTvProductPriceOld = null;
    target.mTvProductSales = null;
    target.mLlProductTag = null;
    target.mLlTagList = null;
    target.mLineTagCenter = null;
    target.mLineTagList = null;
    target.mTvProductCategory = null;
    target.mRlProductColorCategory = null;
    target.mLineProductCategory = null;
    target.mTvProductSendup = null;
    target.mIvProductLocation = null;
    target.mTvProductLocation = null;
    target.mLlProductLocation = null;
    target.mTvUserAddress = null;
    target.mRlProductLocation = null;
    target.mLineProductAddress = null;
    target.mTvShopName = null;
    target.mTvShopDistance = null;
    target.mTvShopAddress = null;
    target.mRbShopPoint = null;
    target.mTvProductContact = null;
    target.mTvProductStore = null;
    target.mLlShopDetail = null;
    target.mLineShopDetail = null;
    target.mLlProductDivider = null;
    target.mSvProductDetail = null;

    // Removing each listener breaks the view-to-fragment link held by the captured target; the
    // saved view fields exist for this step.
    serviceView.setOnClickListener(null);
    serviceView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    colorCategoryView.setOnClickListener(null);
    colorCategoryView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    // After the last listener is cleared, the binding holds no views and no fragment and cannot be
    // reused.
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
