/*
 * Wires the order-detail screen's views into fields of a MyAroundOrderDetailActivity and later
 * clears them again. The constructor looks up each view by id inside the given source view, casts
 * it to the field's type and stores it on the target. unbind() then nulls each of those fields and
 * drops the stored target. The two calls go in that order and once each: a second unbind() throws,
 * and fields read before the constructor or after unbind() are null.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.common.widgets.TimeView;

/**
 * Implements butterknife's Unbinder so the owner can release every view reference with a single
 * call. The target field doubles as the bound/unbound flag.
 */
public class MyAroundOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value here is how a repeated unbind() is
   * detected.
   */
  private MyAroundOrderDetailActivity target;

  /**
   * Runs on the UI thread, as annotated, because it reads the view hierarchy under source. Each
   * lookup searches source's subtree for the id. If a view is missing or has another type, the
   * butterknife helper fails and the quoted string names the field in the error. A layout that
   * drops or retypes one of these ids therefore breaks here, when the screen binds, rather than
   * later as a null field.
   */
  @UiThread
  public MyAroundOrderDetailActivity_ViewBinding(MyAroundOrderDetailActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom. The first one that fails stops the constructor, so fields after
    // it stay unset.
    target.mPayTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'mPayTitle'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'mPayPrice'", MoneyTextView.class);
    target.mPayFreight = Utils.findRequiredViewAsType(source, R.id.payFreight, "field 'mPayFreight'", TextView.class);
    target.mPayName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'mPayName'", TextView.class);
    target.mPayTelphone = Utils.findRequiredViewAsType(source, R.id.payTelphone, "field 'mPayTelphone'", TextView.class);
    target.mPayAddress = Utils.findRequiredViewAsType(source, R.id.payAddress, "field 'mPayAddress'", TextView.class);
    // Cast to the app's own CustomListView, so the layout element with this id must be that class
    // or a subclass of it.
    target.mOrderListview = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListview'", CustomListView.class);
    target.mRealprice = Utils.findRequiredViewAsType(source, R.id.realprice, "field 'mRealprice'", MoneyTextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodsNum'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", MoneyTextView.class);
    target.mPayNo = Utils.findRequiredViewAsType(source, R.id.PayNo, "field 'mPayNo'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.PayTime, "field 'mPayTime'", TextView.class);
    target.mTvHomePay = Utils.findRequiredViewAsType(source, R.id.tv_home_pay, "field 'mTvHomePay'", TextView.class);
    target.mEntry = Utils.findRequiredViewAsType(source, R.id.entry, "field 'mEntry'", Button.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_orderDetail, "field 'mTvTitle'", TextView.class);
    target.mTimeViewOrderDetail = Utils.findRequiredViewAsType(source, R.id.timeView_orderDetail, "field 'mTimeViewOrderDetail'", TimeView.class);
    target.mTvSubTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_subTitle_orderDetail, "field 'mTvSubTitleOrderDetail'", TextView.class);
    target.mIvStateOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_state_orderDetail, "field 'mIvStateOrderDetail'", ImageView.class);
    // The coupon, distribution, discount, delivery, price and real-price amounts are all cast to
    // MoneyTextView. Their layout elements must use that widget, not a plain TextView.
    target.mTvCouponInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_couponInfo_orderDetail, "field 'mTvCouponInfoOrderDetail'", MoneyTextView.class);
    target.mTvDistributionInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_distributionInfo_orderDetail, "field 'mTvDistributionInfoOrderDetail'", MoneyTextView.class);
    target.mTvMessageInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_messageInfo_orderDetail, "field 'mTvMessageInfoOrderDetail'", TextView.class);
    target.mTvShopNameOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_shopName_orderDetail, "field 'mTvShopNameOrderDetail'", TextView.class);
    target.mPayMoneyTime = Utils.findRequiredViewAsType(source, R.id.PayMoneyTime, "field 'mPayMoneyTime'", TextView.class);
    target.mLlPayTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_payTimeLayout_orderDetail, "field 'mLlPayTimeLayout'", LinearLayout.class);
    target.mRlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_couponLayout_orderDetail, "field 'mRlCouponLayout'", RelativeLayout.class);
    target.mRlRealPrice = Utils.findRequiredViewAsType(source, R.id.rl_realPriceLayout_orderDetail, "field 'mRlRealPrice'", RelativeLayout.class);
    target.mLlBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottomLayout_orderDetail, "field 'mLlBottomLayout'", LinearLayout.class);
    // Divider views use findRequiredView, which returns a plain View with no cast. These ids may
    // therefore be any kind of view.
    target.mLine = Utils.findRequiredView(source, R.id.line_payTime, "field 'mLine'");
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'mDeliveryTime'", TextView.class);
    target.mLlDeliveryTimeLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryTimeLayout_orderDetail, "field 'mLlDeliveryTimeLayoutOrderDetail'", LinearLayout.class);
    target.mDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.deliveryCompany, "field 'mDeliveryCompany'", TextView.class);
    target.mLlDeliveryCompanyLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryCompanyLayout_orderDetail, "field 'mLlDeliveryCompanyLayoutOrderDetail'", LinearLayout.class);
    target.mDeliveryNumber = Utils.findRequiredViewAsType(source, R.id.deliveryNumber, "field 'mDeliveryNumber'", TextView.class);
    // Cast to RelativeLayout, so the layout element with this id must be a RelativeLayout or the
    // lookup fails.
    target.mLlDeliveryNumberLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryNumberLayout_orderDetail, "field 'mLlDeliveryNumberLayoutOrderDetail'", RelativeLayout.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copyNumber_orderDetail, "field 'mTvCopy'", TextView.class);
    target.mLineDeliveryTime = Utils.findRequiredView(source, R.id.line_deliveryTime, "field 'mLineDeliveryTime'");
    target.mLineDeliveryCompany = Utils.findRequiredView(source, R.id.line_deliveryCompany, "field 'mLineDeliveryCompany'");
    target.mLineDeliveryNumber = Utils.findRequiredView(source, R.id.line_deliveryNumber, "field 'mLineDeliveryNumber'");
    target.mDiscountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice_orderDetail, "field 'mDiscountPrice'", MoneyTextView.class);
    target.mDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.deliveryPrice_orderDetail, "field 'mDeliveryPrice'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAroundOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, in the same order. A field added to the constructor
    // needs a matching line here, or its view stays referenced after unbinding.
    target.mPayTitle = null;
    target.mPayPrice = null;
    target.mPayFreight = null;
    target.mPayName = null;
    target.mPayTelphone = null;
    target.mPayAddress = null;
    target.mOrderListview = null;
    target.mRealprice = null;
    target.mGoodsNum = null;
    target.mGoodsPrice = null;
    target.mPayNo = null;
    target.mPayTime = null;
    target.mTvHomePay = null;
    target.mEntry = null;
    target.mCancel = null;
    target.mTvTitle = null;
    target.mTimeViewOrderDetail = null;
    target.mTvSubTitleOrderDetail = null;
    target.mIvStateOrderDetail = null;
    target.mTvCouponInfoOrderDetail = null;
    target.mTvDistributionInfoOrderDetail = null;
    target.mTvMessageInfoOrderDetail = null;
    target.mTvShopNameOrderDetail = null;
    target.mPayMoneyTime = null;
    target.mLlPayTimeLayout = null;
    target.mRlCouponLayout = null;
    target.mRlRealPrice = null;
    target.mLlBottomLayout = null;
    target.mLine = null;
    target.mDeliveryTime = null;
    target.mLlDeliveryTimeLayoutOrderDetail = null;
    target.mDeliveryCompany = null;
    target.mLlDeliveryCompanyLayoutOrderDetail = null;
    target.mDeliveryNumber = null;
    target.mLlDeliveryNumberLayoutOrderDetail = null;
    target.mTvCopy = null;
    target.mLineDeliveryTime = null;
    target.mLineDeliveryCompany = null;
    target.mLineDeliveryNumber = null;
    target.mDiscountPrice = null;
    target.mDeliveryPrice = null;
  }
}
