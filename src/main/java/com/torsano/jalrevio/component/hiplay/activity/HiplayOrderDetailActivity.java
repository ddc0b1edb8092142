/*
 * Shows one activity-sign-up order, fetched by the "orderId" intent extra, and lets the user pay
 * for it or cancel it while it awaits payment. onCreate injects orderApi, then loadOrderDetail
 * fetches the order and showOrderDetail fills the views, stores orderDetail and orderNo, and for
 * status 1 starts a countdown to the 30-minute payment deadline. Paying runs checkPayStatus, then
 * startPayment launches OEPayActivity with request 1001. onActivityResult hands a success to
 * onPaySuccess and queryPayResult, which open the success screen and close this one. Cancelling
 * goes through showCancelDialog and cancelOrder, and both the pay and cancel paths read
 * orderDetail, so they rely on loadOrderDetail having succeeded first.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.models.CacelHiplayOrderModel;
import com.torsano.jalrevio.models.HiplayOrderDetailModel;
import com.torsano.jalrevio.models.HiplayOrderPayResultModel;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.User;

/**
 * The annotated view fields are assigned directly by the generated binding class in the same
 * package, so they must stay non-private; the layout comes from getLayoutId.
 */
public class HiplayOrderDetailActivity extends CommunityActivity {
    @BindView(R.id.tv_hiplayorderdetail_orderstatus)
    TextView tvHiplayorderdetailOrderstatus;
    @BindView(R.id.tv_hiplayorderdetail_remaintime)
    TextView tvHiplayorderdetailRemaintime;
    @BindView(R.id.layout_order_status)
    RelativeLayout layoutOrderStatus;
    @BindView(R.id.img_hiplayorderdetailr_converimage)
    ImageView imgHiplayorderdetailrConverimage;
    @BindView(R.id.tv_hiplayorderdetail_activityname)
    TextView tvHiplayorderdetailActivityname;
    @BindView(R.id.tv_hiplayorderdetail_units)
    TextView tvHiplayorderdetailUnits;
    @BindView(R.id.tv_hiplayorderdetail_money)
    MoneyTextView tvHiplayorderdetailMoney;
    @BindView(R.id.tv_hiplayorderdetail_number)
    TextView tvHiplayorderdetailNumber;
    @BindView(R.id.tv_hiplayorderdetail_total_pay)
    MoneyTextView tvHiplayorderdetailTotalPay;
    @BindView(R.id.tv_hiplayorderdetail_real_pay)
    MoneyTextView tvHiplayorderdetailRealPay;
    @BindView(R.id.tv_hiplayorderdetail_activitycode)
    TextView tvHiplayorderdetailActivitycode;
    @BindView(R.id.tv_hiplayorderdetail_ordercode)
    TextView tvHiplayorderdetailOrdercode;
    @BindView(R.id.tv_hiplayorderdetail_signtime)
    TextView tvHiplayorderdetailSigntime;
    @BindView(R.id.tv_hiplayorderdetail_paytime)
    TextView tvHiplayorderdetailPaytime;
    @BindView(R.id.tv_hiplayorderdetail_pay)
    TextView tvHiplayorderdetailPay;
    @BindView(R.id.tv_hiplayorderdetail_cacelOrder)
    TextView tvHiplayorderdetailCacelOrder;
    @BindView(R.id.layout_unpay_status)
    RelativeLayout layoutUnpayStatus;
    @BindView(R.id.iv_hiplayorderdetail_orderstatus_pic)
    ImageView ivOrderStatusPic;
    @BindView(R.id.ll_hipay_detail_pay)
    LinearLayout mLlHipayDetailPay;

    /**
     * Order id taken from the launching intent; it is used to fetch the detail and is sent again
     * as the order id in the payment request.
     */
    private String orderId;

    /**
     * Live payment-deadline countdown, or null when none runs. showOrderDetail creates one only
     * while this is null, onFinish clears it, and onDestroy cancels it so ticks stop touching
     * views after the screen is gone.
     */
    private HiplayOrderDetailActivity.OrderCountdownTimer countDownTimer;
    /**
     * Set once the countdown reaches zero; both back paths then return RESULT_OK to the caller.
     */
    private boolean orderExpired = false;

    /**
     * Last loaded order; the countdown's onFinish edits its status in place and redraws the screen
     * from it.
     */
    private HiplayOrderDetailModel orderDetail;
    /**
     * Order number saved by showOrderDetail and used later by queryPayResult to look up the
     * payment outcome.
     */
    private String orderNo;
    /**
     * Filled by App.getAppComponent().inject in onCreate, which must run before loadOrderDetail
     * uses it.
     */
    @Inject
    ActivityApi orderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        initActionBar();
        // A missing extra leaves orderId null, and it is passed to the request as is.
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail();
        setupBackListener();
    }

    private void setupBackListener() {
        // The back icon and the hardware back key share one rule: report RESULT_OK only if the
        // order expired while shown, then close.
        getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderExpired) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish cannot run against a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 请求活动订单详情
     */
    private void loadOrderDetail() {
        // The stored token goes with the request. The progress dialog opened here is closed in
        // both the success and the failure callback, while thrown errors go to ThrowableAction.
        String token = ServiceModule2.getAppStorage(this).getXid();
        ProgressDlgHelper.openDialog(this);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views.
        orderApi.getOrderDetail(orderId, token).
                subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HiplayOrderDetailModel>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<HiplayOrderDetailModel> orderDetailBaseResponse) {
                        orderDetail = orderDetailBaseResponse.getData();
                        // A response without data leaves the screen unfilled and orderDetail null.
                        if (orderDetail != null) {
                            showOrderDetail(orderDetail);
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<HiplayOrderDetailModel> orderDetailBaseResponse) {
                        super.onFailedCall(orderDetailBaseResponse);
                        showToast2(orderDetailBaseResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * orderStatus must parse as an integer, or parseInt throws NumberFormatException. Status 1
     * shows the unpaid layout and the countdown, 2 shows paid and 3 shows closed; any other number
     * hides the unpaid parts but sets no status text or icon.
     */
    private void showOrderDetail(HiplayOrderDetailModel orderDetail) {
        orderNo = orderDetail.orderNo;
        if (Integer.parseInt(orderDetail.orderStatus) == 1) {
            layoutOrderStatus.setVisibility(View.VISIBLE);
            ivOrderStatusPic.setBackgroundResource(R.mipmap.icon_waitting_paying);
            tvHiplayorderdetailOrderstatus.setText("等待买家付款");
            // 订单状态处于等待付款状态时，计算剩余可支付时间
            long future = 30 * 60 * 1000;
            long passed = orderDetail.timeNow - orderDetail.createTime;
            if (passed <= future) {
                future = future - passed;
            } else {
                future = 0;
            }
            // This guard keeps one timer at a time; when onFinish calls back into this method the
            // status is already "3", so the else branch runs and no second timer starts.
            if (countDownTimer == null) {
                countDownTimer = new HiplayOrderDetailActivity.OrderCountdownTimer(future, 1000);
                countDownTimer.start();
            }
        } else {
            layoutUnpayStatus.setVisibility(View.GONE);
            tvHiplayorderdetailRemaintime.setVisibility(View.GONE);
            if (Integer.parseInt(orderDetail.orderStatus) == 2) {
                ivOrderStatusPic.setBackgroundResource(R.mipmap.ic_payed);
                tvHiplayorderdetailOrderstatus.setText("已付款");
            } else if (Integer.parseInt(orderDetail.orderStatus) == 3) {
                ivOrderStatusPic.setBackgroundResource(R.mipmap.ic_pay_close);
                tvHiplayorderdetailOrderstatus.setText("交易关闭");
            }

        }
        ImageLoader.loadImageDefault(this,imgHiplayorderdetailrConverimage,orderDetail.coverImage);
        tvHiplayorderdetailActivityname.setText(orderDetail.activityName);
        tvHiplayorderdetailUnits.setText("报名单位:" + orderDetail.units);
        // formatText is called after setText on each MoneyTextView so the newly set amount text
        // gets reformatted.
        tvHiplayorderdetailMoney.setText("¥ " + orderDetail.joinCost);
        tvHiplayorderdetailMoney.formatText();
        tvHiplayorderdetailNumber.setText("×" + orderDetail.buyCount);
        tvHiplayorderdetailTotalPay.setText("预付款总额 ¥" + orderDetail.totalAmount);
        tvHiplayorderdetailRealPay.setText("¥ " + orderDetail.totalAmount);
        tvHiplayorderdetailRealPay.formatText();
        tvHiplayorderdetailActivitycode.setText(orderDetail.activityCode);
        tvHiplayorderdetailOrdercode.setText(orderDetail.orderNo);
        tvHiplayorderdetailSigntime.setText(TimeUtils.getTimeStr(orderDetail.createTime));
        // The payment-time row is hidden whenever payTime is 0, and only a paid order (status 2)
        // writes a pay time into it.
        if (Integer.parseInt(orderDetail.orderStatus) == 2){
            if (orderDetail.payTime == 0){
                mLlHipayDetailPay.setVisibility(View.GONE);
            }
            tvHiplayorderdetailPaytime.setText(TimeUtils.getTimeStr(orderDetail.payTime));
        }else {
            if (orderDetail.payTime == 0){
                mLlHipayDetailPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pay button starts the server validity check, and the cancel button asks for confirmation
     * before anything is sent.
     */
    @OnClick({R.id.tv_hiplayorderdetail_pay, R.id.tv_hiplayorderdetail_cacelOrder, R.id.ll_hiplayorderdetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hiplayorderdetail_pay:
                checkPayStatus();
                break;
            case R.id.tv_hiplayorderdetail_cacelOrder:
                showCancelDialog();
                break;
        }
    }

    /**
     * Only the positive button calls cancelOrder; the negative button just dismisses the dialog.
     */
    private void showCancelDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.me_dialog_title))
                .setMessage(getString(R.string.me_ordermsg_cancel_order))
                .setPositiveButton(getString(R.string.activitydetail_cacelactivity_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                })
                .setNegativeButton(getString(R.string.activitydetail_cacelactivity_cacel), null)
                .show();
    }

    /**
     * 活动订单取消
     */
    private void cancelOrder() {
        String token = ServiceModule2.getAppStorage(this).getXid();
        ProgressDlgHelper.openDialog(this);
        // Uses the loaded orderDetail's id, so it needs a completed loadOrderDetail. Success needs
        // both response code "200" and data status "100"; then result code 331 is set and the
        // screen closes, otherwise a toast reports the failure.
        orderApi.cancelOrder(orderDetail.orderId, 3, token).
                subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CacelHiplayOrderModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CacelHiplayOrderModel> baseResponse) {
                        if (baseResponse.getCode().equals("200")) {
                            if (baseResponse.getData().status.equals("100")) {
                                showToast2("取消成功");
                                setResult(331);
                                finish();
                            } else {
                                showToast2("取消失败");
                            }
                        } else {
                            showToast2(baseResponse.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CacelHiplayOrderModel> baseResponse) {
                        super.onFailedCall(baseResponse);
                        showToast2(baseResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 订单支付有效性检查
     */
    private void checkPayStatus() {
        String token = ServiceModule2.getAppStorage(this).getXid();
        ProgressDlgHelper.openDialog(this);
        // Asks the server whether the order can still be paid. Only a "200" response carrying data
        // goes on to startPayment, which takes the business id, order number and amount from that
        // reply.
        orderApi.payCheckOrder(orderDetail.orderId, token).
                subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<PayCheckOrderModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PayCheckOrderModel> payCheckOrderModelBaseResponse) {

                        if (payCheckOrderModelBaseResponse.getCode().equals("200")) {
                            PayCheckOrderModel payCheckOrderModel = payCheckOrderModelBaseResponse.getData();
                            if (payCheckOrderModel != null) {
                                startPayment(payCheckOrderModel);
                            }
                        } else {
                            showToast2(payCheckOrderModelBaseResponse.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PayCheckOrderModel> payCheckOrderModelBaseResponse) {
                        super.onFailedCall(payCheckOrderModelBaseResponse);
                        ScreenUtils.showToast(HiplayOrderDetailActivity.this, payCheckOrderModelBaseResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));

    }

    /**
     * 发起支付
     */
    private void startPayment(PayCheckOrderModel payCheckOrderModel) {
        // Builds the payment request from the check response, app storage and the current User.
        // The second setUserPoints call overrides the first, so user points go out as "0", and the
        // order id is this screen's intent extra rather than orderDetail's.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(ServiceModule2.getAppStorage(this).getXid());
        orderInfo.setBusinessId(payCheckOrderModel.businessId);
        orderInfo.setOrderNo(payCheckOrderModel.orderNo);
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(this).getUnitId());
        orderInfo.setUserPoints(String.valueOf(payCheckOrderModel.myIntegral));
        orderInfo.setUserBalance(ScreenUtils.formatMoney(payCheckOrderModel.myBalance));
        orderInfo.setAccount(User.getIns(this).getTel());
        orderInfo.setTotalOrderMoney(payCheckOrderModel.realPayAmount);
        orderInfo.setOrderId(String.valueOf(orderId));
        orderInfo.setOrderPoints("0");
        orderInfo.setUserPoints("0");
        orderInfo.setOrderName(payCheckOrderModel.orderName);
        orderInfo.setRemark("");
        orderInfo.setPayChannel(User.getIns(this).getUserId());
        orderInfo.setReceiveStatus("0");
        orderInfo.setShopId(User.getIns(this).getUserId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", orderInfo);
        // Request code 1001 must match the check in onActivityResult.
        launchActivityForResultWithExtras(OEPayActivity.class, 1001, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 1001 is handled, and data must then hold a PayResult
        // under "pay_respond".
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
            // Only "9000" goes on to onPaySuccess. "-1" sends the user to LogonActivity and closes
            // this screen, and every other code just shows a toast. The default label sits
            // mid-switch, which Java allows: later cases such as "330" still match on their own,
            // and unknown codes share the "5000" message.
            switch (payResult.getResultStatus()) {
                case "9000":
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.name_pay_success));
                    onPaySuccess();
                    break;
                case "8000":
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.toast_payment_validate));
                    break;
                case "5000":
                default:
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.msg_payment_faied));
                    break;
                case "330":
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.me_order_toast_payment_cancel_payment));
                    break;
                case "4000":
                    ScreenUtils.showToastRes(this, R.string.name_pay_fail);
                    break;
                case "6000":
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.me_order_toast_wx_logon_invalid));
                    break;
                case "-1":
                    ScreenUtils.showToast(HiplayOrderDetailActivity.this, getString(R.string.error_user_auth_unavailable));
                    startActivityClearTop(LogonActivity.class);
                    finish();
                    break;
            }

        }
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        // Flags ApplyHiplayActivity for refresh before the server query, so the flag stays set
        // even if that query fails.
        ApplyHiplayActivity.needRefresh = true;
        queryPayResult();
    }

    /**
     * 订单支付查询
     */
    private void queryPayResult() {
        // Uses the orderNo stored by showOrderDetail. A "200" reply opens the success screen,
        // finishes any open TabOrderActivity, then finishes this screen; other codes only show a
        // toast, and onFailedCall only closes the dialog.
        ProgressDlgHelper.openDialog(this);
        orderApi.getPaymentResult(orderNo, ServiceModule2.getAppStorage(this).getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HiplayOrderPayResultModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<HiplayOrderPayResultModel> baseResponse) {
                        if (baseResponse.getCode().equals("200")) {
                            HiplayOrderPayResultModel data = baseResponse.getData();
                            ApplyHiplayActivity.needRefresh = true;
                            // joinStatus 0 maps to signUpState 3 and 1 maps to 2. Other values
                            // leave signUpState as it was.
                            if (data.joinStatus == 0) {
                                ApplyHiplayActivity.signUpState = 3;
                            } else if (data.joinStatus == 1) {
                                ApplyHiplayActivity.signUpState = 2;
                            }
                            Intent intent = new Intent(HiplayOrderDetailActivity.this, CreateActivitySucceedActviity.class);
                            startActivity(intent);
                            // findActivity may return null when the order list is not open, hence
                            // the check before finishing it.
                            TabOrderActivity tabOrderActivity = (TabOrderActivity) App.from(HiplayOrderDetailActivity.this).findActivity(TabOrderActivity.class);
                            if (tabOrderActivity != null) {
                                tabOrderActivity.finish();
                            }
                            HiplayOrderDetailActivity.this.finish();
                        } else {
                            ScreenUtils.showToast(HiplayOrderDetailActivity.this, baseResponse.getDesc());
                        }

                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<HiplayOrderPayResultModel> baseResponse) {
                        super.onFailedCall(baseResponse);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));

    }


    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.hiplayOrderDetail_title));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hiplay_order_detail;
    }

    /**
     * The back key follows the back icon's rule; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderExpired) {
                setResult(RESULT_OK);
            }
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 倒计时器
     */
    class OrderCountdownTimer extends CountDownTimer {


        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows millisUntilFinished in a minutes-and-seconds pattern followed by the
            // auto-close notice.
            tvHiplayorderdetailRemaintime.setText("剩余" + TimeUtils.getTimeStr(millisUntilFinished, new String[]{"mm分ss秒\n自动关闭订单"}));
        }

        @Override
        public void onFinish() {
            // At zero the order is treated as closed on this screen: status becomes "3", the views
            // are redrawn as closed, orderExpired makes back return RESULT_OK, and the timer field
            // is cleared.
            orderDetail.orderStatus = "3";
            showOrderDetail(orderDetail);
            orderExpired = true;
            countDownTimer = null;
        }

    }
}
