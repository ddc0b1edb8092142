/*
 * Shows one shop order's full detail, always fetched from the server by the order id in the
 * launching intent, and offers the actions allowed in the order's current state. onCreate reads
 * the user, the store, the order id and a starting orderType from the intent, then loadOrderDetail
 * fetches the detail and bindOrderDetail fills the views and replaces orderType with the server's
 * status. onClick then routes the two bottom buttons by orderType to pay, cancel, confirm receipt,
 * call customer service or evaluate. Cancel and confirm report back to the caller through
 * setResult and close the screen. Payment and evaluation results come back through
 * onActivityResult under request code 778.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.common.widgets.TimeView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.adapter.OrderGoodsAdapter;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.OrderBean;
import com.torsano.jalrevio.models.ShopOrderDetailResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OrderRequest;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;
import com.torsano.oepay.core.PayResult;

import java.util.List;

import javax.inject.Inject;

/**
 * 这里的detail信息，不管在什么页面都是请求网络的
 */
public class MyOrderDetailActivity extends CommunityActivity implements View.OnClickListener {
    /**
     * Current user's id, read from User.getIns in onCreate.
     */
    private String userId;
    /**
     * Store id read from the app storage in onCreate.
     */
    private String storeId;
    @BindView(R.id.tv_shopName_orderDetail)
    TextView mTvShopNameOrderDetail;
    @BindView(R.id.tv_couponInfo_orderDetail)
    MoneyTextView mTvCouponInfoOrderDetail;
    @BindView(R.id.tv_messageInfo_orderDetail)
    TextView mTvMessageInfoOrderDetail;
    @BindView(R.id.tv_distributionInfo_orderDetail)
    MoneyTextView mTvDistributionInfoOrderDetail;
    @BindView(R.id.tv_subTitle_orderDetail)
    TextView mTvSubTitleOrderDetail;
    @BindView(R.id.timeView_orderDetail)
    TimeView mTimeViewOrderDetail;
    @BindView(R.id.tv_title_orderDetail)
    TextView mTvTitle;
    @BindView(R.id.order_listview)
    CustomListView mOrderListview;
    @BindView(R.id.iv_state_orderDetail)
    ImageView mIvStateOrderDetail;
    @BindView(R.id.payName)
    TextView mPayName;
    @BindView(R.id.payTelphone)
    TextView mPayTelphone;
    @BindView(R.id.payAddress)
    TextView mPayAddress;
    @BindView(R.id.goods_num)
    TextView mGoodsNum;
    @BindView(R.id.goods_price)
    MoneyTextView mGoodsPrice;
    @BindView(R.id.deliveryPrice_orderDetail)
    MoneyTextView mDeliveryPrice;
    @BindView(R.id.rl_couponLayout_orderDetail)
    RelativeLayout mRlCouponLayout;
    @BindView(R.id.rl_realPriceLayout_orderDetail)
    RelativeLayout mRlRealPrice;
    @BindView(R.id.realprice)
    MoneyTextView mRealprice;
    @BindView(R.id.line_payTime)
    View mLine;
    @BindView(R.id.payFreight)
    TextView mPayFreight;
    @BindView(R.id.payTitle)
    TextView mPayTitle;
    @BindView(R.id.PayMoneyTime)
    TextView mPayMoneyTime;
    @BindView(R.id.ll_payTimeLayout_orderDetail)
    LinearLayout mLlPayTimeLayout;
    @BindView(R.id.discountPrice_orderDetail)
    MoneyTextView mDiscountPrice;
    @BindView(R.id.payPrice)
    MoneyTextView mPayPrice;
    @BindView(R.id.PayNo)
    TextView mPayNo;
    @BindView(R.id.PayTime)
    TextView mPayTime;
    @BindView(R.id.entry)
    Button mEntry;
    @BindView(R.id.cancel)
    Button mCancel;
    /**
     * Order state that picks the button labels and click behaviour: per the case comments in
     * bindOrderDetail, 1 is awaiting payment, 2 awaiting shipment, 3 awaiting receipt and 4
     * finished. It starts from the intent extra, defaulting to 2, and is overwritten by the server
     * status once the detail loads, so a click before that uses the caller's value.
     */
    private int orderType;
    @BindView(R.id.line_deliveryTime)
    View mLineDeliveryTime;
    @BindView(R.id.ll_deliveryTimeLayout_orderDetail)
    LinearLayout mLlDeliveryTimeLayoutOrderDetail;
    @BindView(R.id.line_deliveryCompany)
    View mLineDeliveryCompany;
    @BindView(R.id.line_deliveryNumber)
    View mLineDeliveryNumber;
    @BindView(R.id.ll_deliveryCompanyLayout_orderDetail)
    LinearLayout mLlDeliveryCompanyLayoutOrderDetail;
    @BindView(R.id.ll_deliveryNumberLayout_orderDetail)
    RelativeLayout mLlDeliveryNumberLayoutOrderDetail;
    @BindView(R.id.deliveryTime)
    TextView mDeliveryTime;
    @BindView(R.id.deliveryCompany)
    TextView mDeliveryCompany;
    @BindView(R.id.deliveryNumber)
    TextView mDeliveryNumber;
    @BindView(R.id.ll_bottomLayout_orderDetail)
    LinearLayout mLlBottomLayout;
    @BindView(R.id.tv_copyNumber_orderDetail)
    TextView mTvCopy;
    @BindView(R.id.tv_home_pay)
    TextView mTvHomePay;

    /**
     * Rebuilt on every bind, so a reload replaces the item list rather than appending to it.
     */
    private OrderGoodsAdapter orderItemAdapter;

    /**
     * Kept in a field so the confirm-receipt button listeners can dismiss it; each call to
     * showReceiveDialog replaces it.
     */
    private Dialog popupDialog;

    /**
     * Kept as a string from the intent and parsed with Integer.parseInt for every request, so a
     * null or non-numeric id throws NumberFormatException when the request is built.
     */
    private String orderId;
    /**
     * Null until the detail binds; every contact-service path checks it for emptiness and shows a
     * "no service number" toast instead of the dialog.
     */
    private String servicePhone;
    /**
     * Phone number of the logged-in user, read in onCreate.
     */
    private String userTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default action bar mode from the base activity.
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Injection must run before loadOrderDetail below, which calls the injected orderService.
        App.getAppComponent().inject(this);
        userId = User.getIns(this).getUserId();
        storeId = ServiceModule2.getAppStorage(this).getStoreId();
        userTel = User.getIns(this).getTel();
        orderId = getIntent().getStringExtra("orderId");
        // Without the extra, the screen starts in state 2 until the server's status replaces it.
        orderType = getIntent().getIntExtra("orderType", 2);
        mEntry.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        // Starts the asynchronous fetch; bindOrderDetail runs later on the main thread when the
        // response arrives.
        loadOrderDetail(orderId);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource the base activity uses for this screen.
        return R.layout.activity_order_detail;
    }


    @Override
    public void onClick(View v) {
        // Routes all three click targets; the same two buttons mean different actions depending on
        // orderType.
        switch (v.getId()) {
            case R.id.tv_copyNumber_orderDetail:
                // Copies only when a waybill number has been bound; the clip is plain text with a
                // null label.
                if (!TextUtils.isEmpty(mDeliveryNumber.getText())) {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, mDeliveryNumber.getText()));
                    showToastRes2(R.string.hiplayOrderDetail_copyNumber_succeed);
                }
                break;
            case R.id.cancel:
                // In state 3 this button is labelled contact service, in state 4 it is the
                // evaluate button, and in states 1 and 2 it cancels the order after a confirm
                // dialog.
                if (3 == orderType) {
                    if (!TextUtils.isEmpty(servicePhone)) {
                        showServiceDialog();
                    } else {
                        ScreenUtils.showToast(this, R.string.me_order_no_service_num);
                    }
                } else if (4 == orderType) {
                    openEvaluate();
                } else {
                    showCancelDialog();
                }
                break;
            case R.id.entry:
                // Entry button by state: 1 pays, 3 confirms receipt, and 2 and 4 contact service;
                // any other value does nothing.
                switch (orderType) {
                    case 1:
                        //支付
                        payOrder();
                        break;
                    case 2:
                        //联系客服
                        if (!TextUtils.isEmpty(servicePhone)) {
                            showServiceDialog();
                        } else {
                            ScreenUtils.showToast(this, R.string.me_order_no_service_num);
                        }
                        break;
                    case 3:
                        //确认收货
                        showReceiveDialog();
                        break;
                    case 4:
                        //联系客服
                        if (!TextUtils.isEmpty(servicePhone)) {
                            showServiceDialog();
                        } else {
                            ScreenUtils.showToast(this, R.string.me_order_no_service_num);
                        }
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filled by App.getAppComponent().inject in onCreate; every request on this screen goes
     * through it.
     */
    @Inject
    OrderApi orderService;

    /**
     * 订单详情
     */
    private void loadOrderDetail(String orderId) {
        // The request carries the storage Xid and the numeric order id.
        ShopOrderDetailRequest orderDetailRequest = new ShopOrderDetailRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        // The call runs on the io scheduler and delivers on the Android main thread, so the
        // callbacks can update views directly.
        orderService.getOrderDetail(ScreenUtils.toRequestBody(orderDetailRequest))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ShopOrderDetailResponse>>(this) {
                    /**
                     * 若网络访问失败，调用该方法，并在handleFailure中处理访问失败的事件
                     */
                    @Override
                    public void onFailedCall(BaseResponse<ShopOrderDetailResponse> response) {
                        handleFailure(response);
                    }

                    /**
                     * 若网络访问成功，调用该方法，并在handleSuccess中处理访问成功的事件
                     */
                    @Override
                    public void onSuccessedCall(BaseResponse<ShopOrderDetailResponse> response) {
                        handleSuccess(response);
                    }

                    /**
                     * 网络访问成功
                     */
                    public void handleSuccess(BaseResponse<ShopOrderDetailResponse> response) {
                        // A null response closes the screen; a non-null response passes its data
                        // on, and bindOrderDetail handles null data the same way.
                        if (response != null) {
                            bindOrderDetail(response.getData());
                        } else {
                            showToastRes(R.string.me_order_no_data);
                            finish();
                        }
                    }

                    /**
                     * 网络访问失败
                     */
                    public void handleFailure(BaseResponse<ShopOrderDetailResponse> response) {
                        // This screen has nothing to show without the detail, so a failed call
                        // shows the no-data toast and closes it.
                        showToastRes(R.string.me_order_no_data);
                        finish();
                    }
                }, new ThrowableAction(this) {
                    /**
                     * 访问出错之后调用此方法，提示并打印错误信息，然后关闭页面
                     */
                    @Override
                    public void onError(Throwable throwable) {
                        // Thrown errors get the same treatment as a failed call, plus a printed
                        // stack trace.
                        showToastRes(R.string.me_order_no_data);
                        throwable.printStackTrace();
                        finish();
                    }
                });
    }

    /**
     * 展示订单信息到UI上
     */
    private void bindOrderDetail(ShopOrderDetailResponse detail) {
        // Null detail falls through to the toast-and-close branch at the end.
        if (detail != null) {
            long shippingTime = detail.getShippingTime();
            // A zero shipping time hides the delivery-time row and its divider; otherwise the
            // timestamp is formatted as yyyy-MM-dd HH:mm:ss.
            if (shippingTime != 0) {
                mLlDeliveryTimeLayoutOrderDetail.setVisibility(View.VISIBLE);
                mDeliveryTime.setText(TimeUtils.getDateByLongByPattern(detail.getShippingTime(), "yyyy-MM-dd HH:mm:ss"));
                mLineDeliveryTime.setVisibility(View.VISIBLE);
            } else {
                mLlDeliveryTimeLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryTime.setVisibility(View.GONE);
            }
            // The express company row and its divider show only when the company name is
            // non-empty.
            if (!TextUtils.isEmpty(detail.getExpressCompany())) {
                mLlDeliveryCompanyLayoutOrderDetail.setVisibility(View.VISIBLE);
                mLineDeliveryCompany.setVisibility(View.VISIBLE);
                mDeliveryCompany.setText(detail.getExpressCompany());
            } else {
                mLlDeliveryCompanyLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryCompany.setVisibility(View.GONE);
            }
            // The waybill row shows only when a number exists, and the copy button reads this
            // number back from mDeliveryNumber.
            if (!TextUtils.isEmpty(detail.getWaybillNum())) {
                mLlDeliveryNumberLayoutOrderDetail.setVisibility(View.VISIBLE);
                mLineDeliveryNumber.setVisibility(View.GONE);
                mDeliveryNumber.setText(detail.getWaybillNum());
            } else {
                mLlDeliveryNumberLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryNumber.setVisibility(View.GONE);
            }
            //上面一部分
            mTvShopNameOrderDetail.setText(detail.getMerchantName());
            mTvMessageInfoOrderDetail.setText(detail.getRemark());
            // Coupon type and form are joined by two spaces in one money view.
            mTvCouponInfoOrderDetail.setText(detail.getCouponsType() + "  " + detail.getCouponsForm());
            mTvCouponInfoOrderDetail.setTextSizes(16, 12);
            mTvCouponInfoOrderDetail.formatText();

            //收货人信息
            mPayPrice.setText(getResources().getString(R.string.me_order_history_total_price, ScreenUtils.formatMoney(detail.getOrderAmount() + "")));
            mPayPrice.formatText();
            mPayFreight.setText(getResources().getString(R.string.me_order_history_freight, ScreenUtils.formatMoney(detail.getDeliveryCost() + "")));
            mPayName.setText(detail.getReceiverAddress().getReceiveName());
            mPayTelphone.setText(detail.getReceiverAddress().getPhone());
            mPayAddress.setText(getResources().getString(R.string.me_order_history_receive_address, detail.getReceiverAddress().getAddress()));

            //合计，原价：
            mGoodsNum.setText(getResources().getString(R.string.me_order_history_product_num, detail.getOrderNum()));
            // Actual paid amount, prefixed with the yuan sign.
            mRealprice.setText("¥" + ScreenUtils.formatMoney(detail.getRealPayAmount() + ""));
            mRealprice.formatText();

            // Both branches write the same total and delivery text; only a non-zero discount also
            // writes the discount line, so with a discount of 0 mDiscountPrice keeps whatever text
            // it already had.
            if (detail.getDiscountAmount() == 0) {
                mGoodsPrice.setText("总额: ¥ " + ScreenUtils.formatMoney(detail.getOrderAmount() + "") + "元");
                mDeliveryPrice.setText("配送费: ¥ " + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            } else {
                mGoodsPrice.setText("总额: ¥ " + ScreenUtils.formatMoney(detail.getOrderAmount() + "") + "元");
                mDeliveryPrice.setText("配送费: ¥ " + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
                mDiscountPrice.setText("折扣: ¥ " + ScreenUtils.formatMoney(detail.getDiscountAmount() + ""));
            }

            // The coupon row is visible only when the coupon form is non-empty, even though the
            // coupon text above is set either way.
            if (TextUtils.isEmpty(detail.getCouponsForm())) {
                mRlCouponLayout.setVisibility(View.GONE);
            } else {
                mRlCouponLayout.setVisibility(View.VISIBLE);
            }
            //下面一部分
            mPayNo.setText(detail.getOrderNo());
            mPayTime.setText(TimeUtils.getTimeStr(detail.getOrderTime()));
            // homePay "1" labels the order as cash on delivery and "0" as paid online; any other
            // value, null included, leaves both views unchanged.
            if (!TextUtils.isEmpty(detail.getHomePay()) && "1".equals(detail.getHomePay())) {
                mTvHomePay.setText(getResources().getString(R.string.settle_pay_cash));
                mTvDistributionInfoOrderDetail.setText(getResources().getString(R.string.settle_pay_cash) + "  商家配送  配送费 ¥" + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            } else if ("0".equals(detail.getHomePay())) {
                mTvHomePay.setText(getResources().getString(R.string.settle_pay_online));
                mTvDistributionInfoOrderDetail.setText(getResources().getString(R.string.settle_pay_online) + "  商家配送  配送费 ¥" + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            }
            // Delivery text is restyled whichever branch above ran, or none.
            mTvDistributionInfoOrderDetail.setTextSizes(16, 12);
            mTvDistributionInfoOrderDetail.formatText();

            // Stored for the contact-service dialogs used by onClick.
            servicePhone = detail.getServicePhone();


            // The adapter is built from the same list the click listener below indexes into, so
            // list positions match item positions.
            bindOrderItems(detail.getorderItemList());//商品明细		展示订单关联的商品详情，物品名字，价钱和数量
            // The listener captures detail, so a tap opens the product page for the item at that
            // position, using its productId.
            mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(MyOrderDetailActivity.this, ProductDetailActivity.class);
                    intent.putExtra("productId", detail.getorderItemList().get(arg2).getProductId());
                    startActivity(intent);
                }
            });
            //根据订单状态更新类型
            if (!TextUtils.isEmpty(detail.getStatus())) {
                orderType = Integer.parseInt(detail.getStatus());
            }
            //倒计时展示，get当前时间
            long currentTime = detail.getTimeNow();
            // Each state sets the title, subtitle, status icon and the labels and visibility of
            // the two bottom buttons.
            switch (orderType) {
                case 1://待付款
                    mLlPayTimeLayout.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mTimeViewOrderDetail.setVisibility(View.VISIBLE);
                    // When the countdown ends, the view switches to the closed layout without
                    // reloading from the server.
                    mTimeViewOrderDetail.setTimeOverListener(new TimeView.TimeOverListener() {
                        @Override
                        public void onTimeOver() {
                            showOrderClosed();
                        }
                    });
                    // 下单后24小时内有效
                    mTimeViewOrderDetail.setLongMills((Long.parseLong(detail.getOrderTime()) + 86400000L), 1, currentTime);
                    mPayTitle.setText(R.string.me_profile_obligation);
                    mTvTitle.setText(getResources().getString(R.string.yimao_waitiing_pay));
                    mTvSubTitleOrderDetail.setText(getResources().getString(R.string.shop_auto_close_order));
                    mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_to_pay);
                    mEntry.setVisibility(View.VISIBLE);
                    mCancel.setVisibility(View.VISIBLE);
                    mEntry.setText(getResources().getString(R.string.crowd_order_pay_text));
                    mCancel.setText(getResources().getString(R.string.crowd_order_cancel));
                    break;
                case 2://待发货
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mLlPayTimeLayout.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    mPayTitle.setText(R.string.me_profile_readyforshipment);
                    mTvTitle.setText(getResources().getString(R.string.me_profile_waitforshipment_all));
                    mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_to_delivery);
                    mEntry.setVisibility(View.VISIBLE);
                    mEntry.setText(getResources().getString(R.string.shop_connect_service));
                    //货到付款的订单可以取消
                    if ("1".equals(detail.getHomePay()) && !"2".equals(detail.getOrderStatus())) {
                        mCancel.setVisibility(View.VISIBLE);
                        mCancel.setText(getResources().getString(R.string.crowd_order_cancel));
                    } else {
                        mCancel.setVisibility(View.GONE);
                    }
                    break;
                case 3://待收货
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mLlPayTimeLayout.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    mPayTitle.setText(R.string.me_profile_forthegoods);
                    mTvTitle.setText(getResources().getString(R.string.me_profile_forthegoods_all));
                    mTvSubTitleOrderDetail.setVisibility(View.GONE);
                    mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_delivery);
                    mEntry.setVisibility(View.VISIBLE);
                    mCancel.setVisibility(View.VISIBLE);
                    mEntry.setText(getResources().getString(R.string.crowd_order_sure));
                    mCancel.setText(getResources().getString(R.string.shop_connect_service));
                    break;
                case 4://已完成
                    mLlPayTimeLayout.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    // Inside state 4, orderStatus "7" is the successful-trade layout, "2" is
                    // closed with the cancel subtitle, and anything else is closed with the
                    // generic close subtitle.
                    if ("7".equals(detail.getOrderStatus())) {
                        //有未评价的商品时展示评价
                        mCancel.setVisibility(View.GONE);
                        for (OrderBean bean : detail.getorderItemList()) {
                            if ("0".equals(bean.getCommentFlag())) {
                                mCancel.setVisibility(View.VISIBLE);
                                mCancel.setText(getResources().getString(R.string.crowd_comment_order));
                            }
                        }
                        mEntry.setVisibility(View.VISIBLE);
                        mEntry.setText(getResources().getString(R.string.shop_connect_service));
                        mPayTitle.setText(R.string.me_order_trade_successed);
                        mTvTitle.setText(R.string.me_order_trade_successed);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_success);
                    } else if ("2".equals(detail.getOrderStatus())) {
                        mCancel.setVisibility(View.GONE);
                        mEntry.setVisibility(View.GONE);
                        // A closed order hides the whole bottom bar, not just the buttons.
                        mLlBottomLayout.setVisibility(View.GONE);
                        mPayTitle.setText(R.string.me_order_trade_closed);
                        mRlRealPrice.setVisibility(View.VISIBLE);
                        mTvTitle.setText(R.string.me_order_trade_closed);
                        mTvSubTitleOrderDetail.setText(R.string.me_order_trade_cancel);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
                    } else {  //交易关闭
                        mRlRealPrice.setVisibility(View.VISIBLE);
                        mCancel.setVisibility(View.GONE);
                        mEntry.setVisibility(View.GONE);
                        mLlBottomLayout.setVisibility(View.GONE);
                        mPayTitle.setText(R.string.me_order_trade_closed);
                        mTvTitle.setText(R.string.me_order_trade_closed);
                        mTvSubTitleOrderDetail.setText(R.string.me_order_close);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
                    }
                    break;
                default:
                    break;
            }

            //支付时间
            if (detail.getPayTime() != 0) {
                mPayMoneyTime.setText(TimeUtils.getDateByLongByPattern(detail.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
                mLlPayTimeLayout.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLlPayTimeLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }
        } else {
            // Same outcome as a failed load: toast and close.
            ScreenUtils.showToast(this, R.string.me_order_no_data);
            finish();
        }
    }

    /**
     * 自动关闭订单
     */
    public void showOrderClosed() {
        mCancel.setVisibility(View.GONE);
        mEntry.setVisibility(View.GONE);
        mLlBottomLayout.setVisibility(View.GONE);
        mPayTitle.setText(R.string.me_order_trade_closed);
        mTvTitle.setText(R.string.me_order_trade_closed);
        mTvSubTitleOrderDetail.setText(R.string.me_order_close);
        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
    }

    /**
     * 展示订单的商品详情
     *
     * @param orderItemList 订单商品列表
     */
    private void bindOrderItems(List<OrderBean> orderItemList) {
        // Builds a new adapter on each bind; the third argument is passed as 0.
        orderItemAdapter = new OrderGoodsAdapter(this, orderItemList, 0);
        mOrderListview.setAdapter(orderItemAdapter);
    }


    /**
     * Callers show this only when servicePhone is non-empty.
     */
    private void showServiceDialog() {

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.shop_connect_service))
                .setMessage(getResources().getString(R.string.shop_phone_service) + servicePhone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call by itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + servicePhone));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * type 1:评论订单
     */
    private void openEvaluate() {
        // Opens the evaluation list for this order with type "1", using request code 778, the same
        // code the payment flow uses, so its result also lands in the 778 branch of
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, EvaluateListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "1");
        startActivityForResult(intent, 778);
    }

    /**
     * 展示取消订单的dialog
     */
    private void showCancelDialog() {
        // Confirming cancels the order held in the orderId field; dismissing does nothing.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.me_dialog_title))
                .setMessage(getResources().getString(R.string.me_ordermsg_cancel_order))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelOrder(orderId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 弹出确认收货的dialog
     */
    private void showReceiveDialog() {
        // Custom confirm-receipt dialog with two buttons from the inflated layout.
        View view = (LayoutInflater.from(this)).inflate(R.layout.my_order_returngoods_pop_item, null);
        popupDialog = new Dialog(this, R.style.CommonDialog);
        popupDialog.setContentView(view);
        // Not cancelable, so only the two buttons can close it.
        popupDialog.setCancelable(false);
        popupDialog.show();

        TextView pop_title = (TextView) view.findViewById(R.id.pop_title);
        TextView pop_content = (TextView) view.findViewById(R.id.pop_content);
        pop_title.setText(getResources().getString(R.string.me_recive_recive));
        pop_content.setText(getResources().getString(R.string.me_msg_order_receive));

        Button cancle = (Button) view.findViewById(R.id.dialog_cancle);
        Button entry = (Button) view.findViewById(R.id.dialog_entry);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                // The dialog is dismissed before the request starts; the request's outcome is
                // reported by toast.
                receiveOrder(orderId);
            }
        });
    }

    /**
     * 确认收货
     */
    private void receiveOrder(final String orderId) {
        // Confirms receipt on the server, using the same Xid-plus-numeric-id request shape as
        // cancelOrder.
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderService.confirmReceipt(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        handleFailure(baseResponse);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        handleSuccess(baseResponse);
                    }

                    public void handleSuccess(BaseResponse baseResponse) {
                        // On success the caller gets result code 330 with the order id and oper
                        // (short) 3, and the screen closes.
                        showToastRes(R.string.me_order_confirm_receive_success);
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("oper", (short) 3);
                        setResult(330, intent);
                        finish();
                    }

                    public void handleFailure(BaseResponse baseResponse) {
                        // The base failure handling runs first, then the server's description is
                        // shown as a toast; the screen stays open.
                        super.onFailedCall(baseResponse);
                        showToast(baseResponse.getDesc());
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderId) {
        // Cancels on the server, mirroring receiveOrder except for the endpoint and the result
        // values.
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderService.cancelOrder(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        handleFailure(baseResponse);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        handleSuccess(baseResponse);
                    }

                    public void handleSuccess(BaseResponse baseResponse) {
                        // On success the caller gets result code 331 with the order id and oper
                        // (short) 2, and the screen closes.
                        showToastRes(R.string.me_order_cancel_order_success);
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("oper", (short) 2);
                        setResult(331, intent);
                        finish();
                    }

                    public void handleFailure(BaseResponse baseResponse) {
                        super.onFailedCall(baseResponse);
                        showToast(baseResponse.getDesc());
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        // Payment checking is handed to PayCheckOrderUtils with request code 778, so the payment
        // result returns through onActivityResult.
        PayCheckOrderUtils checkOrderUtils = new PayCheckOrderUtils(this, 778);
        checkOrderUtils.getPayCheckOrder(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only request code 778 is handled here, which covers both payOrder and openEvaluate.
        if (requestCode == 778) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK the data must carry a PayResult under "pay_respond"; its status
                // string picks the toast.
                PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                switch (payResult.getResultStatus()) {
                    // The payment-succeeded status reloads the detail, opens the pay-success
                    // screen with isFound false, and closes this one.
                    case "9000":
                        ScreenUtils.showToast(MyOrderDetailActivity.this, R.string.me_order_toast_payment_successed);
                        loadOrderDetail(orderId);
                        Intent intent = new Intent(MyOrderDetailActivity.this, SurroundPaySuccessActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("isFound", false);
                        startActivity(intent);
                        MyOrderDetailActivity.this.finish();
                        break;
                    case "8000":
                        ScreenUtils.showToast(MyOrderDetailActivity.this, R.string.me_order_toast_payment_validate);
                        break;
                    case "4000":
                        ScreenUtils.showToast(this, R.string.name_pay_fail);
                        break;
                    case "5000":
                        ScreenUtils.showToast(MyOrderDetailActivity.this, R.string.me_order_toast_payment_faied);
                        break;
                    case "6000":
                        ScreenUtils.showToastText(MyOrderDetailActivity.this, getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    case "330":
                        ScreenUtils.showToastText(MyOrderDetailActivity.this, getString(R.string.msg_payment_cancel_payment));
                        break;
                    // Status "-1" shows the authority-failed toast, sends the user to
                    // LogonActivity with the back stack above it cleared, and closes this screen.
                    case "-1":
                        ScreenUtils.showToast(MyOrderDetailActivity.this, R.string.me_order_toast_authority_failed);
                        startActivityClearTop(LogonActivity.class);
                        MyOrderDetailActivity.this.finish();
                        break;
                    // Any unlisted status shows the payment-failed toast.
                    default:
                        ScreenUtils.showToast(MyOrderDetailActivity.this, R.string.me_order_toast_payment_faied);
                        break;
                }
            } else if (resultCode == 2) {
                mCancel.setVisibility(View.GONE);
                setResult(332);
                this.finish();
            }
        }
        // The superclass always gets the result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
