/*
 * Binds the views of a product screen with a tab indicator, view pager, title bar and bottom
 * action bar into the activity's fields, and sends taps on back, cart, service, collect,
 * add-to-cart, buy-now and share to one onClick method. Because all seven click targets share that
 * method, the activity has to tell them apart by the view it receives. Every lookup is required:
 * if the layout lacks one of these ids, or a view's class does not match the field's type,
 * construction throws and later views stay unbound. The clickable views are kept in private fields
 * so unbind can detach their listeners after nulling the activity's fields.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.commerce.R;
import com.viewpagerindicator.TabPageIndicator;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, and the null check there relies on this to reject a
   * second call.
   */
  private ProductDetailActivity target;

  /**
   * One private reference per click target, seven in all, used only by unbind to remove listeners.
   */
  private View viewIvProductBack;

  private View viewIvProductCart;

  private View viewLlProductdetailService;

  private View viewLlProductdetailCollect;

  private View viewIvProductShare;

  private View viewTvAddCart;

  private View viewTvBuyNow;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one step
    // and throws if either fails.
    target.mTvProductStatu = Utils.findRequiredViewAsType(source, R.id.tv_product_statu, "field 'mTvProductStatu'", TextView.class);
    target.mTvProductBar = Utils.findRequiredViewAsType(source, R.id.tv_product_bar, "field 'mTvProductBar'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_product_back, "field 'mIvProductBack' and method 'onClick'");
    target.mIvProductBack = Utils.castView(view, R.id.iv_product_back, "field 'mIvProductBack'", ImageView.class);
    viewIvProductBack = view;
    // Each debounced listener forwards the clicked view to target.onClick, ignoring rapid repeat
    // taps; the anonymous class keeps a reference to target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProductDetailIndicator = Utils.findRequiredViewAsType(source, R.id.product_detail_indicator, "field 'mProductDetailIndicator'", TabPageIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_product_cart, "field 'mIvProductCart' and method 'onClick'");
    target.mIvProductCart = Utils.castView(view, R.id.iv_product_cart, "field 'mIvProductCart'", ImageView.class);
    viewIvProductCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvHeadLine = Utils.findRequiredViewAsType(source, R.id.tv_head_line, "field 'mTvHeadLine'", TextView.class);
    target.mProductDetailVp = Utils.findRequiredViewAsType(source, R.id.product_detail_vp, "field 'mProductDetailVp'", ViewPager.class);
    // The bar is cast to RelativeLayout, so the view with this id must be a RelativeLayout or
    // subclass.
    target.mLlProductBar = Utils.findRequiredViewAsType(source, R.id.ll_product_bar, "field 'mLlProductBar'", RelativeLayout.class);
    target.mTvProductOver = Utils.findRequiredViewAsType(source, R.id.tv_product_over, "field 'mTvProductOver'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_productdetail_service, "field 'mLlProductdetailService' and method 'onClick'");
    target.mLlProductdetailService = Utils.castView(view, R.id.ll_productdetail_service, "field 'mLlProductdetailService'", LinearLayout.class);
    viewLlProductdetailService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvProductCollect = Utils.findRequiredViewAsType(source, R.id.iv_product_collect, "field 'mIvProductCollect'", ImageView.class);
    target.mLvProductdetailCollect = Utils.findRequiredViewAsType(source, R.id.lv_productdetail_collect, "field 'mLvProductdetailCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect' and method 'onClick'");
    target.mLlProductdetailCollect = Utils.castView(view, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect'", LinearLayout.class);
    viewLlProductdetailCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'onClick'");
    target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
    viewTvAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLineBottom is stored as a plain View, so no cast or type check is done.
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'mTvBuyNow' and method 'onClick'");
    target.mTvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    viewTvBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_product_bottom, "field 'mLlProductBottom'", LinearLayout.class);
    // The share icon is only a click target: no activity field is assigned, and viewIvProductShare
    // is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.iv_product_share, "method 'onClick'");
    viewIvProductShare = view;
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
    ProductDetailActivity target = this.target;
    // Calling unbind twice throws rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nineteen view fields are cleared; the share icon has no field to clear.
    target.mTvProductStatu = null;
    target.mTvProductBar = null;
    target.mIvProductBack = null;
    target.mProductDetailIndicator = null;
    target.mIvProductCart = null;
    target.mTvCartNum = null;
    target.mTvHeadLine = null;
    target.mProductDetailVp = null;
    target.mLlProductBar = null;
    target.mTvProductOver = null;
    target.mTitleBar = null;
    target.mLlProductdetailService = null;
    target.mIvProductCollect = null;
    target.mLvProductdetailCollect = null;
    target.mLlProductdetailCollect = null;
    target.mTvAddCart = null;
    target.mLineBottom = null;
    target.mTvBuyNow = null;
    target.mLlProductBottom = null;

    // Removing each listener frees the anonymous class and with it the captured activity, so the
    // views no longer keep the activity reachable.
    viewIvProductBack.setOnClickListener(null);
    viewIvProductBack = null;
    viewIvProductCart.setOnClickListener(null);
    viewIvProductCart = null;
    viewLlProductdetailService.setOnClickListener(null);
    viewLlProductdetailService = null;
    viewLlProductdetailCollect.setOnClickListener(null);
    viewLlProductdetailCollect = null;
    viewTvAddCart.setOnClickListener(null);
    viewTvAddCart = null;
    viewTvBuyNow.setOnClickListener(null);
    viewTvBuyNow = null;
    viewIvProductShare.setOnClickListener(null);
    viewIvProductShare = null;
  }
}
