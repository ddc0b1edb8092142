/*
 * Looks up each view of the order detail screen by id inside the given source view and stores it
 * in the matching field of the activity; unbind later sets every one of those fields back to null.
 * The constructor must run on the UI thread once a layout holding all these ids exists. unbind may
 * run only once, because the target field doubles as the bound-or-cleared flag. No click listeners
 * are attached here; the bound buttons are only stored.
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
 * Binds the annotated views of MyOrderDetailActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind and is null afterwards, which is how a
   * second unbind is detected.
   */
  private MyOrderDetailActivity target;

  /**
   * The lookups run in order; the first id missing from source, or found with a different view
   * type, makes Utils throw IllegalStateException quoting the field description, and the fields
   * after it stay unset.
   */
  @UiThread
  public MyOrderDetailActivity_ViewBinding(final MyOrderDetailActivity target, View source) {
    this.target = target;

    target.mTvShopNameOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_shopName_orderDetail, "field 'mTvShopNameOrderDetail'", TextView.class);
    // MoneyTextView fields must match views of that custom type in the layout, or the cast check
    // fails.
    target.mTvCouponInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_couponInfo_orderDetail, "field 'mTvCouponInfoOrderDetail'", MoneyTextView.class);
    target.mTvMessageInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_messageInfo_orderDetail, "field 'mTvMessageInfoOrderDetail'", TextView.class);
    target.mTvDistributionInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_distributionInfo_orderDetail, "field 'mTvDistributionInfoOrderDetail'", MoneyTextView.class);
    target.mTvSubTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_subTitle_orderDetail, "field 'mTvSubTitleOrderDetail'", TextView.class);
    // TimeView and, below, CustomListView are app widgets; the view under each id must be that
    // class or a subclass.
    target.mTimeViewOrderDetail = Utils.findRequiredViewAsType(source, R.id.timeView_orderDetail, "field 'mTimeViewOrderDetail'", TimeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_orderDetail, "field 'mTvTitle'", TextView.class);
    target.mOrderListview = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListview'", CustomListView.class);
    target.mIvStateOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_state_orderDetail, "field 'mIvStateOrderDetail'", ImageView.class);
    target.mPayName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'mPayName'", TextView.class);
    target.mPayTelphone = Utils.findRequiredViewAsType(source, R.id.payTelphone, "field 'mPayTelphone'", TextView.class);
    target.mPayAddress = Utils.findRequiredViewAsType(source, R.id.payAddress, "field 'mPayAddress'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodsNum'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", MoneyTextView.class);
    target.mDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.deliveryPrice_orderDetail, "field 'mDeliveryPrice'", MoneyTextView.class);
    // Container fields are typed by the class the layout uses for each id; changing a container's
    // class in the layout means changing the type here and in the activity's field.
    target.mRlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_couponLayout_orderDetail, "field 'mRlCouponLayout'", RelativeLayout.class);
    target.mRlRealPrice = Utils.findRequiredViewAsType(source, R.id.rl_realPriceLayout_orderDetail, "field 'mRlRealPrice'", RelativeLayout.class);
    target.mRealprice = Utils.findRequiredViewAsType(source, R.id.realprice, "field 'mRealprice'", MoneyTextView.class);
    // Fields typed as plain View, such as this one, accept any view class under the id.
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line_payTime, "field 'mLine'", View.class);
    target.mPayFreight = Utils.findRequiredViewAsType(source, R.id.payFreight, "field 'mPayFreight'", TextView.class);
    target.mPayTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'mPayTitle'", TextView.class);
    target.mPayMoneyTime = Utils.findRequiredViewAsType(source, R.id.PayMoneyTime, "field 'mPayMoneyTime'", TextView.class);
    target.mLlPayTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_payTimeLayout_orderDetail, "field 'mLlPayTimeLayout'", LinearLayout.class);
    target.mDiscountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice_orderDetail, "field 'mDiscountPrice'", MoneyTextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'mPayPrice'", MoneyTextView.class);
    target.mPayNo = Utils.findRequiredViewAsType(source, R.id.PayNo, "field 'mPayNo'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.PayTime, "field 'mPayTime'", TextView.class);
    // The two buttons are only stored; no listener is set on them in this binding.
    target.mEntry = Utils.findRequiredViewAsType(source, R.id.entry, "field 'mEntry'", Button.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mLineDeliveryTime = Utils.findRequiredViewAsType(source, R.id.line_deliveryTime, "field 'mLineDeliveryTime'", View.class);
    target.mLlDeliveryTimeLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryTimeLayout_orderDetail, "field 'mLlDeliveryTimeLayoutOrderDetail'", LinearLayout.class);
    target.mLineDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.line_deliveryCompany, "field 'mLineDeliveryCompany'", View.class);
    target.mLineDeliveryNumber = Utils.findRequiredViewAsType(source, R.id.line_deliveryNumber, "field 'mLineDeliveryNumber'", View.class);
    target.mLlDeliveryCompanyLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryCompanyLayout_orderDetail, "field 'mLlDeliveryCompanyLayoutOrderDetail'", LinearLayout.class);
    // This field is bound as RelativeLayout despite its Ll prefix, so the view under
    // ll_deliveryNumberLayout_orderDetail must be a RelativeLayout.
    target.mLlDeliveryNumberLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_deliveryNumberLayout_orderDetail, "field 'mLlDeliveryNumberLayoutOrderDetail'", RelativeLayout.class);
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'mDeliveryTime'", TextView.class);
    target.mDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.deliveryCompany, "field 'mDeliveryCompany'", TextView.class);
    target.mDeliveryNumber = Utils.findRequiredViewAsType(source, R.id.deliveryNumber, "field 'mDeliveryNumber'", TextView.class);
    target.mLlBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottomLayout_orderDetail, "field 'mLlBottomLayout'", LinearLayout.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copyNumber_orderDetail, "field 'mTvCopy'", TextView.class);
    // After this last lookup returns, every field nulled in unbind holds a view.
    target.mTvHomePay = Utils.findRequiredViewAsType(source, R.id.tv_home_pay, "field 'mTvHomePay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    MyOrderDetailActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first is what makes any later unbind call throw at the check above.
    this.target = null;

    // After these writes the activity no longer references its views; any later use of these
    // fields throws NullPointerException, so no code may touch them past unbind.
    target.mTvShopNameOrderDetail = null;
    target.mTvCouponInfoOrderDetail = null;
    target.mTvMessageInfoOrderDetail = null;
    target.mTvDistributionInfoOrderDetail = null;
    target.mTvSubTitleOrderDetail = null;
    target.mTimeViewOrderDetail = null;
    target.mTvTitle = null;
    target.mOrderListview = null;
    target.mIvStateOrderDetail = null;
    target.mPayName = null;
    target.mPayTelphone = null;
    target.mPayAddress = null;
    target.mGoodsNum = null;
    target.mGoodsPrice = null;
    target.mDeliveryPrice = null;
    target.mRlCouponLayout = null;
    target.mRlRealPrice = null;
    target.mRealprice = null;
    target.mLine = null;
    target.mPayFreight = null;
    target.mPayTitle = null;
    target.mPayMoneyTime = null;
    target.mLlPayTimeLayout = null;
    target.mDiscountPrice = null;
    target.mPayPrice = null;
    target.mPayNo = null;
    target.mPayTime = null;
    target.mEntry = null;
    target.mCancel = null;
    target.mLineDeliveryTime = null;
    target.mLlDeliveryTimeLayoutOrderDetail = null;
    target.mLineDeliveryCompany = null;
    target.mLineDeliveryNumber = null;
    target.mLlDeliveryCompanyLayoutOrderDetail = null;
    target.mLlDeliveryNumberLayoutOrderDetail = null;
    target.mDeliveryTime = null;
    target.mDeliveryCompany = null;
    target.mDeliveryNumber = null;
    target.mLlBottomLayout = null;
    target.mTvCopy = null;
    // The nulled fields must match the constructor's lookups one for one, or a dropped entry keeps
    // its view referenced.
    target.mTvHomePay = null;
  }
}
