/*
 * Shows one shop order loaded from the server by its id, and offers the actions that fit the
 * order's state: paying, cancelling, confirming receipt, opening reviews, calling the merchant, or
 * copying the waybill number. onCreate reads the order id and a starting type from the launching
 * intent and calls loadOrderDetail. Its Rx request runs on an io thread and passes the response to
 * showOrderDetail on the main thread. showOrderDetail fills the bound views and stores
 * shippingStatus, servicePhone and the server status in fields, and onClick reads those fields to
 * decide what the two bottom buttons do. Completed actions report to the caller through setResult
 * codes 330, 331 or 332 and close the screen; payOrder and openEvaluateList both use request code
 * 778, which onActivityResult handles.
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
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.common.widgets.TimeView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.models.OrderBean;
import com.torsano.jalrevio.models.ShopOrderDetailResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OrderRequest;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;

import java.util.List;

import javax.inject.Inject;

/**
 * 订单详情
 */
public class MyAroundOrderDetailActivity extends CommunityActivity implements View.OnClickListener {

    @BindView(R.id.line_deliveryCompany)
    View mLineDeliveryCompany;
    @BindView(R.id.tv_shopName_orderDetail)
    TextView mTvShopNameOrderDetail;
    @BindView(R.id.tv_couponInfo_orderDetail)
    MoneyTextView mTvCouponInfoOrderDetail;
    @BindView(R.id.tv_messageInfo_orderDetail)
    TextView mTvMessageInfoOrderDetail;
    @BindView(R.id.timeView_orderDetail)
    TimeView mTimeViewOrderDetail;
    @BindView(R.id.tv_title_orderDetail)
    TextView mTvTitle;
    @BindView(R.id.tv_subTitle_orderDetail)
    TextView mTvSubTitleOrderDetail;
    @BindView(R.id.iv_state_orderDetail)
    ImageView mIvStateOrderDetail;
    @BindView(R.id.realprice)
    MoneyTextView mRealprice;
    @BindView(R.id.rl_realPriceLayout_orderDetail)
    RelativeLayout mRlRealPrice;
    @BindView(R.id.payName)
    TextView mPayName;
    @BindView(R.id.payTelphone)
    TextView mPayTelphone;
    @BindView(R.id.payAddress)
    TextView mPayAddress;
    @BindView(R.id.goods_num)
    TextView mGoodsNum;
    @BindView(R.id.order_listview)
    CustomListView mOrderListview;
    @BindView(R.id.goods_price)
    MoneyTextView mGoodsPrice;
    @BindView(R.id.deliveryPrice_orderDetail)
    MoneyTextView mDeliveryPrice;
    @BindView(R.id.discountPrice_orderDetail)
    MoneyTextView mDiscountPrice;
    @BindView(R.id.tv_distributionInfo_orderDetail)
    MoneyTextView mTvDistributionInfoOrderDetail;
    @BindView(R.id.rl_couponLayout_orderDetail)
    RelativeLayout mRlCouponLayout;
    @BindView(R.id.PayNo)
    TextView mPayNo;
    @BindView(R.id.PayTime)
    TextView mPayTime;
    @BindView(R.id.PayMoneyTime)
    TextView mPayMoneyTime;
    @BindView(R.id.cancel)
    Button mCancel;
    @BindView(R.id.entry)
    Button mEntry;
    @BindView(R.id.payPrice)
    MoneyTextView mPayPrice;
    @BindView(R.id.deliveryCompany)
    TextView mDeliveryCompany;
    @BindView(R.id.deliveryNumber)
    TextView mDeliveryNumber;
    /**
     * Divider shown and hidden together with mLlPayTimeLayout; the pay-time block at the end of
     * showOrderDetail has the last word on both.
     */
    @BindView(R.id.line_payTime)
    View mLine;
    @BindView(R.id.payFreight)
    TextView mPayFreight;
    @BindView(R.id.tv_copyNumber_orderDetail)
    TextView mTvCopy;
    @BindView(R.id.deliveryTime)
    TextView mDeliveryTime;
    @BindView(R.id.payTitle)
    TextView mPayTitle;
    @BindView(R.id.tv_home_pay)
    TextView mTvHomePay;
    @BindView(R.id.ll_bottomLayout_orderDetail)
    LinearLayout mLlBottomLayout;

    @BindView(R.id.ll_payTimeLayout_orderDetail)
    LinearLayout mLlPayTimeLayout;
    @BindView(R.id.line_deliveryTime)
    View mLineDeliveryTime;
    @BindView(R.id.line_deliveryNumber)
    View mLineDeliveryNumber;
    @BindView(R.id.ll_deliveryCompanyLayout_orderDetail)
    LinearLayout mLlDeliveryCompanyLayoutOrderDetail;
    @BindView(R.id.ll_deliveryNumberLayout_orderDetail)
    RelativeLayout mLlDeliveryNumberLayoutOrderDetail;
    @BindView(R.id.ll_deliveryTimeLayout_orderDetail)
    LinearLayout mLlDeliveryTimeLayoutOrderDetail;
    /**
     * Injected in onCreate by App.getAppComponent().inject(this), which must run before any
     * request method uses this field.
     */
    @Inject
    OrderApi orderApi;
    private String orderId;
    /**
     * Starts as the intent extra (default 2) and is replaced by the server status in
     * showOrderDetail when that status is non-empty. The values 1, 2 and 3 select the layout
     * branch there and the button actions in onClick.
     */
    private int orderType;
    /**
     * Filled from the response; when it is still empty, the entry button shows a "no service
     * number" toast instead of the call dialog.
     */
    private String servicePhone;
    private String userId;
    private String accessToken;
    /**
     * Kept as a field so the anonymous button listeners inside showReturnGoodsDialog can dismiss
     * the same dialog instance.
     */
    private Dialog returnDialog;
    private String userTel;
    private com.torsano.jalrevio.component.me.adapter.OrderGoodsAdapter orderAdapter;
    /**
     * Copied from the response; the value "2" means the delivered state in both showOrderDetail
     * and onClick, where it turns the cancel button into a confirm-receipt action.
     */
    private String shippingStatus;

    /**
     * Reads the session data and the order id, wires the three click listeners, then starts the
     * detail request; the screen stays unfilled until that request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Must come before loadOrderDetail, because the request dereferences the injected
        // orderApi.
        App.getAppComponent().inject(this);
        userId = User.getIns(this).getUserId();
        accessToken = ServiceModule2.getAppStorage(this).getXid();
        userTel = User.getIns(this).getTel();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // Defaults to 2 when the extra is absent. This value only matters for clicks made before
        // the server status overwrites it.
        orderType = intent.getIntExtra("orderType", 2);
        mEntry.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        // orderId must be a decimal integer string; loadOrderDetail passes it to Integer.parseInt,
        // which throws on null or non-numeric text.
        loadOrderDetail(orderId);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onClick(View v) {
        // One handler serves both bottom buttons and the copy link. Each button's meaning depends
        // on orderType and shippingStatus as last set by showOrderDetail, so the labels shown
        // there and the actions here must stay in step.
        switch (v.getId()) {
            case R.id.tv_copyNumber_orderDetail:
                // Copies only when a waybill number was shown; the clip is plain text with no
                // label.
                if (!TextUtils.isEmpty(mDeliveryNumber.getText())) {
                    ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setPrimaryClip(ClipData.newPlainText(null, mDeliveryNumber.getText()));
                    showToastRes2(R.string.hiplayOrderDetail_copyNumber_succeed);
                }
                break;
            case R.id.cancel:
                // Checked in a fixed order. For a finished order (3) the button opens reviews. For
                // a paid order (2) with shippingStatus "2" it confirms receipt. Every other case
                // asks to cancel, as long as an order id exists.
                if (3 == orderType) {
                    openEvaluateList();
                } else if (2 == orderType && "2".equals(shippingStatus)) {
                    showReturnGoodsDialog();
                } else {
                    if (!TextUtils.isEmpty(orderId)) {
                        showCancelOrderDialog();
                    }
                }
                break;
            case R.id.entry:
                // Only an unpaid order (1) turns the entry button into "pay"; in every other state
                // it calls the merchant, when a phone number is known.
                if (1 == orderType) {
                    payOrder();
                } else {
                    if (!TextUtils.isEmpty(servicePhone)) {
                        showServiceCallDialog();
                    } else {
                        ScreenUtils.showToastRes(this, R.string.me_order_no_service_num);
                    }
                }
                break;
        }
    }

    /**
     * Sends the session xid and numeric order id. All three failure paths (failed response, null
     * response, thrown error) show the same no-data toast and close the screen, so the page never
     * stays open half empty.
     */
    private void loadOrderDetail(String orderId) {
        ShopOrderDetailRequest request = new ShopOrderDetailRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderApi.getOrderDetail(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ShopOrderDetailResponse>>(this) {

                    @Override
                    public void onFailedCall(BaseResponse<ShopOrderDetailResponse> result) {
                        showToastRes(R.string.me_order_no_data);
                        finish();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<ShopOrderDetailResponse> result) {
                        // A non-null response with null data still reaches showOrderDetail, whose
                        // else branch shows the toast and finishes.
                        if (result != null) {
                            ShopOrderDetailResponse detail = result.getData();
                            showOrderDetail(detail);
                        } else {
                            showToastRes(R.string.me_order_no_data);
                            finish();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        showToastRes(R.string.me_order_no_data);
                        finish();
                    }
                });
    }

    /**
     * Fills every section from one response, then picks the status-specific buttons, titles and
     * icon. The delivery-time, express-company and waybill rows are each shown only when their
     * value is present (non-zero time, non-empty strings). Each row's divider is toggled with it
     * so no stray line remains.
     */
    private void showOrderDetail(final ShopOrderDetailResponse detail) {

        if (detail != null) {
            shippingStatus = detail.getShippingStatus();
            if (detail.getShippingTime() != 0) {  // 配送状态下才显示
                mLlDeliveryTimeLayoutOrderDetail.setVisibility(View.VISIBLE);
                mDeliveryTime.setText(TimeUtils.getDateByLongByPattern(detail.getShippingTime(), "yyyy-MM-dd HH:mm:ss"));
                mLineDeliveryTime.setVisibility(View.VISIBLE);
            } else {
                mLlDeliveryTimeLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detail.getExpressCompany())) {
                mLlDeliveryCompanyLayoutOrderDetail.setVisibility(View.VISIBLE);
                mLineDeliveryCompany.setVisibility(View.VISIBLE);
                mDeliveryCompany.setText(detail.getExpressCompany());
            } else {
                mLlDeliveryCompanyLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryCompany.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detail.getWaybillNum())) {
                mLlDeliveryNumberLayoutOrderDetail.setVisibility(View.VISIBLE);
                mLineDeliveryNumber.setVisibility(View.VISIBLE);
                mDeliveryNumber.setText(detail.getWaybillNum());
            } else {
                mLlDeliveryNumberLayoutOrderDetail.setVisibility(View.GONE);
                mLineDeliveryNumber.setVisibility(View.GONE);
            }

            //商家名称
            mTvShopNameOrderDetail.setText(detail.getMerchantName());
            //留言信息 显示留言 不显示评论
            mTvMessageInfoOrderDetail.setText(detail.getRemark());
            //优惠券类型和优惠金额
            mTvCouponInfoOrderDetail.setText(detail.getCouponsType() + "  " + detail.getCouponsForm());
            // The two sizes and formatText restyle the text that was just set, so they must follow
            // setText each time the text changes.
            mTvCouponInfoOrderDetail.setTextSizes(16, 12);
            mTvCouponInfoOrderDetail.formatText();
            mPayPrice.setText(getResources().getString(R.string.me_order_history_total_price, ScreenUtils.formatMoney(detail.getOrderAmount() +"")));
            mPayPrice.formatText();
            mPayFreight.setText(getResources().getString(R.string.me_order_history_freight, ScreenUtils.formatMoney(detail.getDeliveryCost() +"")));
            // Reads receiver name, phone and address from the nested receiver address object on
            // every call.
            mPayName.setText(detail.getReceiverAddress().getReceiveName());
            mPayTelphone.setText(detail.getReceiverAddress().getPhone());
            mPayAddress.setText(getResources().getString(R.string.me_order_history_receive_address, detail.getReceiverAddress().getAddress()));
            mGoodsNum.setText(getResources().getString(R.string.me_order_history_product_num, detail.getOrderNum()));
            mRealprice.setText("¥" + ScreenUtils.formatMoney(detail.getRealPayAmount() +""));
            mRealprice.formatText();

            //配送费
            if (detail.getDiscountAmount() == 0) {
                // Total and delivery cost are written in both branches; only a non-zero discount
                // writes mDiscountPrice, which otherwise keeps its layout text.
                mGoodsPrice.setText("总额: ¥ " + ScreenUtils.formatMoney(detail.getOrderAmount() + "") + "元");
                mDeliveryPrice.setText("配送费: ¥ " + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            } else {
                mGoodsPrice.setText("总额: ¥ " + ScreenUtils.formatMoney(detail.getOrderAmount() + "") + "元");
                mDeliveryPrice.setText("配送费: ¥ " + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
                mDiscountPrice.setText("折扣: ¥ " + ScreenUtils.formatMoney(detail.getDiscountAmount() + ""));
            }

            //优惠券
            if (TextUtils.isEmpty(detail.getCouponsForm())) {
                mRlCouponLayout.setVisibility(View.GONE);
            } else {
                mRlCouponLayout.setVisibility(View.VISIBLE);
            }
            // 订单号和下单时间
            mPayNo.setText(detail.getOrderNo());
            mPayTime.setText(TimeUtils.getTimeStr(detail.getOrderTime()));

            //支付方式
            if (!TextUtils.isEmpty(detail.getHomePay()) && "1".equals(detail.getHomePay())) {
                mTvHomePay.setText(getResources().getString(R.string.settle_pay_cash));
                mTvDistributionInfoOrderDetail.setText(getResources().getString(R.string.settle_pay_cash) + "  商家配送  配送费 ¥" + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            } else if ("0".equals(detail.getHomePay())) {
                mTvHomePay.setText(getResources().getString(R.string.settle_pay_online));
                mTvDistributionInfoOrderDetail.setText(getResources().getString(R.string.settle_pay_online) + "  商家配送  配送费 ¥" + ScreenUtils.formatMoney(detail.getDeliveryCost() + ""));
            }
            mTvDistributionInfoOrderDetail.setTextSizes(16, 12);
            mTvDistributionInfoOrderDetail.formatText();
            // 客服电话
            servicePhone = detail.getServicePhone();
            //订单商品
            showOrderItems(detail.getorderItemList());
            // 点击商品跳转到商品详情
            mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyAroundOrderDetailActivity.this, ProductDetailActivity.class);
                    intent.putExtra("productId", detail.getorderItemList().get(position).getProductId());
                    startActivity(intent);
                }
            });

            //订单类型
            if (!TextUtils.isEmpty(detail.getStatus())){
                // Throws NumberFormatException if the server sends a non-numeric status; an empty
                // status keeps the earlier orderType.
                orderType = Integer.parseInt(detail.getStatus());
            }
            long serviceTime = detail.getTimeNow();
            // Types other than 1, 2 and 3 leave the buttons and titles as the layout or an earlier
            // call left them.
            switch (orderType) {
                case 1: // 未支付
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mLlPayTimeLayout.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                    // When the countdown ends, the unpaid order is shown as closed: both buttons
                    // and the bottom bar are hidden. The server copy of the order is not changed
                    // here.
                    mTimeViewOrderDetail.setTimeOverListener(new TimeView.TimeOverListener() {
                        @Override
                        public void onTimeOver() {
                            mCancel.setVisibility(View.GONE);
                            mEntry.setVisibility(View.GONE);
                            mLlBottomLayout.setVisibility(View.GONE);
                            mPayTitle.setText(R.string.me_order_trade_closed);
                            mTvTitle.setText(R.string.me_order_trade_closed);
                            mTvSubTitleOrderDetail.setText(R.string.me_order_close);
                            mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
                        }
                    });
                    mTimeViewOrderDetail.setVisibility(View.VISIBLE);
                    // 下单后一天内未支付则关闭
                    mTimeViewOrderDetail.setLongMills(Long.parseLong(detail.getOrderTime()) + 86400000L, 1, serviceTime);

                    mPayTitle.setText(R.string.me_profile_obligation);
                    mTvTitle.setText(getResources().getString(R.string.yimao_waitiing_pay));
                    mTvSubTitleOrderDetail.setText(getResources().getString(R.string.shop_auto_close_order));
                    mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_to_pay);
                    mEntry.setVisibility(View.VISIBLE);
                    mCancel.setVisibility(View.VISIBLE);
                    mEntry.setText(getResources().getString(R.string.crowd_order_pay_text));
                    mCancel.setText(getResources().getString(R.string.crowd_order_cancel));
                    break;
                case 2://已支付
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mLlPayTimeLayout.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    mPayTitle.setText(R.string.me_profile_ging);
                    mEntry.setVisibility(View.VISIBLE);
                    mEntry.setText(getString(R.string.shop_product_contact));
                    // Shipping status "2" shows the confirm-receipt label on the cancel button,
                    // matching the branch in onClick that opens showReturnGoodsDialog.
                    if ("2".equals(shippingStatus)) {
                        mCancel.setVisibility(View.VISIBLE);
                        mCancel.setText(getResources().getString(R.string.crowd_order_sure));
                        mTvTitle.setText(getResources().getString(R.string.me_profile_forthegoods_all));
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_delivery);
                    } else { //待配送
                        mTvTitle.setText(getResources().getString(R.string.me_profile_waitforshipment_all));
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_to_delivery);
                        // Cancel appears before delivery only for order status "0" with
                        // pay-at-home "1". With any other pair the button is hidden, yet onClick
                        // would still route a click to the cancel dialog.
                        if ("0".equals(detail.getOrderStatus()) && "1".equals(detail.getHomePay())) { //显示取消接单
                            mCancel.setVisibility(View.VISIBLE);
                            mCancel.setText(getResources().getString(R.string.crowd_order_cancel));
                        } else {
                            mCancel.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3://已完成
                    mRlRealPrice.setVisibility(View.VISIBLE);
                    mLlPayTimeLayout.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    // Order status "7" shows the review button when at least one item has comment
                    // flag "0". For example, flags "1", "0", "1" make it visible, and all "1"
                    // leave it hidden. Setting the same text repeatedly inside the loop has no
                    // further effect.
                    if ("7".equals(detail.getOrderStatus())) { //全部完结
                        mCancel.setVisibility(View.GONE);
                        for (OrderBean orderItem : detail.getorderItemList()) {
                            if ("0".equals(orderItem.getCommentFlag())) { // 订单列表商品评论状态
                                mCancel.setVisibility(View.VISIBLE);
                                mCancel.setText(getResources().getString(R.string.crowd_comment_order));
                            }
                        }
                        mEntry.setVisibility(View.VISIBLE);
                        mEntry.setText(getResources().getString(R.string.shop_product_contact));
                        mPayTitle.setText(R.string.me_order_trade_successed);
                        mTvTitle.setText(R.string.me_order_trade_successed);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_success);
                    } else if ("2".equals(detail.getOrderStatus())) { //取消接单
                        mCancel.setVisibility(View.GONE);
                        mEntry.setVisibility(View.GONE);
                        mLlBottomLayout.setVisibility(View.GONE);// 下方布局visibity=gone
                        mPayTitle.setText(R.string.me_order_trade_closed);
                        mRlRealPrice.setVisibility(View.GONE);
                        mTvTitle.setText(R.string.me_order_trade_closed);
                        mTvSubTitleOrderDetail.setText(R.string.me_order_trade_cancel);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
                    } else {//商家关闭订单
                        mCancel.setVisibility(View.GONE);
                        mEntry.setVisibility(View.GONE);
                        mLlBottomLayout.setVisibility(View.GONE);// 下方布局visibity=gone
                        mPayTitle.setText(R.string.me_order_trade_closed);
                        mRlRealPrice.setVisibility(View.GONE);
                        mTvTitle.setText(R.string.me_order_trade_closed);
                        mTvSubTitleOrderDetail.setText(R.string.me_order_trade_close_by_shop);
                        mIvStateOrderDetail.setImageResource(R.mipmap.ic_order_close);
                    }
                    break;
            }

            // Runs after the switch and overrides its visibility choice: a zero pay time hides the
            // pay-time row and divider even where a case made them visible.
            if (detail.getPayTime() != 0) {
                mPayMoneyTime.setText(TimeUtils.getDateByLongByPattern(detail.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
                mLlPayTimeLayout.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLlPayTimeLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

        } else {
            ScreenUtils.showToastRes(this, R.string.me_order_no_data);
            finish();
        }
    }
    /**
     * Replaces the adapter on each call, so a repeated load shows only the latest item list; the
     * last argument 0 is passed through unchanged.
     */
    private void showOrderItems(List<OrderBean> orderBeanList) {
        orderAdapter = new com.torsano.jalrevio.component.me.adapter.OrderGoodsAdapter(MyAroundOrderDetailActivity.this, orderBeanList, 0);
        mOrderListview.setAdapter(orderAdapter);
    }

    /**
     * The dial intent only opens the dialer with the number filled in; the user must still place
     * the call.
     */
    private void showServiceCallDialog() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.shop_connect_service))
                .setMessage(getResources().getString(R.string.shop_phone_service) + servicePhone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + servicePhone));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Uses request code 778, the same code payOrder uses, so onActivityResult also receives this
     * screen's result under the payment branch.
     */
    private void openEvaluateList() {
        Intent i = new Intent();
        i.setClass(this, EvaluateListActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("type", "1");
        startActivityForResult(i, 778);
    }

    /**
     * Cancellation is sent only after the user presses the positive button; the negative button
     * just closes the dialog.
     */
    private void showCancelOrderDialog() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.me_dialog_title))
                .setMessage(getResources().getString(R.string.me_ordermsg_cancel_order))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelOrder(orderId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A custom dialog that cannot be dismissed with back or an outside tap; only its two buttons
     * close it, and only the entry button goes on to confirmReceipt.
     */
    private void showReturnGoodsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.my_order_returngoods_pop_item, null);
        returnDialog = new Dialog(this, R.style.CommonDialog);
        returnDialog.setContentView(view);
        returnDialog.setCancelable(false);
        returnDialog.show();
        TextView popTitle = (TextView) view.findViewById(R.id.pop_title);
        TextView popContent = (TextView) view.findViewById(R.id.pop_content);
        popTitle.setText(getResources().getString(R.string.me_recive_recive));
        popContent.setText(getResources().getString(R.string.me_msg_order_receive));

        Button cancleButton = (Button) view.findViewById(R.id.dialog_cancle);
        Button entryButton = (Button) view.findViewById(R.id.dialog_entry);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
            }
        });
        entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
                confirmReceipt(orderId);
            }
        });
    }

    /**
     * @param orderId 订单号
     */
    private void confirmReceipt(final String orderId) {
        // On success, returns result code 330 with the order id and oper value 3 so the caller can
        // update its list, then closes. A failed response shows the server's description after the
        // base handling; thrown errors go to the default ThrowableAction.
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderApi.confirmReceipt(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {

                    @Override
                    public void onFailedCall(BaseResponse result) {
                        super.onFailedCall(result);
                        showToast(result.getDesc());
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse result) {
                        showToastRes(R.string.me_order_confirm_receive_success);
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("oper", (short) 3);
                        setResult(330, intent);
                        finish();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * @param orderId 订单号
     */
    //取消接单
    private void cancelOrder(final String orderId) {
        // Same flow as confirmReceipt but calls the cancel endpoint and returns result code 331
        // with oper value 2.
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderApi.cancelOrder(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse result) {
                        super.onFailedCall(result);
                        showToast(result.getDesc());
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse result) {
                        showToastRes(R.string.me_order_cancel_order_success);
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("oper", (short) 2);
                        setResult(331, intent);
                        finish();
                    }
                }, new ThrowableAction(this));
    }
    /**
     * Hands the order id and request code 778 to PayCheckOrderUtils; the payment outcome comes
     * back through onActivityResult.
     */
    private void payOrder() {
        PayCheckOrderUtils orderUtils = new PayCheckOrderUtils(this, 778);
        orderUtils.getPayCheckOrder(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, the extra "pay_respond" must hold a PayResult; its status string picks
        // the toast and follow-up. Listed codes each get their own message; "5000" and any
        // unlisted code share the generic failure toast.
        if (requestCode == 778) {
            if (resultCode == RESULT_OK) {
                PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                switch (payResult.getResultStatus()) {
                    // "-1" shows the authority-failed toast, sends the user to the logon screen
                    // with the stack cleared, and closes this screen.
                    case "-1":
                        ScreenUtils.showToastRes(this, R.string.me_order_toast_authority_failed);
                        startActivityClearTop(LogonActivity.class);
                        finish();
                        break;
                    // Success starts a fresh detail request, then opens the pay-success screen and
                    // finishes at once. The success screen gets the order id and isFound false.
                    case "9000":
                        ScreenUtils.showToastRes(this, R.string.me_order_toast_payment_successed);
                        loadOrderDetail(orderId);
                        Intent intent = new Intent(this, SurroundPaySuccessActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("isFound", false);
                        startActivity(intent);
                        finish();
                        break;
                    case "330":
                        ScreenUtils.showToast(this, getString(R.string.msg_payment_cancel_payment));
                        break;
                    case "8000":
                        ScreenUtils.showToastRes(this, R.string.me_order_toast_payment_validate);
                        break;
                    case "4000":
                        ScreenUtils.showToastRes(this, R.string.name_pay_fail);
                        break;
                    case "6000":
                        ScreenUtils.showToast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    case "5000":
                    default:
                        ScreenUtils.showToastRes(this, R.string.me_order_toast_payment_faied);
                        break;
                }
            } else if (resultCode == 2) {
                mCancel.setVisibility(View.GONE);
                setResult(332);
                finish();
            }
        }
        // Called for every request code, after this screen has handled its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
