/*
 * Launches payment for an existing order in two steps: a server check of the order, then the
 * payment screen. The constructor injects mOrderService through the app component, so the object
 * must be built after that component exists. getPayCheckOrder opens a progress dialog, posts the
 * stored xid and order id on an IO thread, and on the main thread either reports failure or passes
 * the check response to startRealPay. startRealPay fills an OrderInfo from that response and
 * stored user data and starts OEPayActivity for result, so the caller's activity receives the
 * outcome in onActivityResult under the request code given to the constructor.
 */
package com.torsano.jalrevio.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.CheckOrderResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayCheckOrderUtils{
    private Activity mActivity;

    @Inject
    OrderApi mOrderService;
    /**
     * The default 101 is replaced by the value passed to the only constructor.
     */
    int REQUEST_PAYMENT = 101;

    public PayCheckOrderUtils(Activity activity, int REQUEST_PAYMENT) {
        // Until this runs, mOrderService is null; getPayCheckOrder relies on it being set.
        App.getAppComponent().inject(this);
        mActivity = activity;
        this.REQUEST_PAYMENT = REQUEST_PAYMENT;
    }

    public void getPayCheckOrder(final String orderId) {
        final Activity ctx = mActivity;
        ProgressDlgHelper.openDialog(ctx);
        // orderId must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        mOrderService.payCheckOrder(ScreenUtils.toRequestBody(new ShopOrderDetailRequest(ServiceModule2.getAppStorage(ctx).getXid(), Integer.parseInt(orderId))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CheckOrderResponse>>(ctx) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CheckOrderResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        startRealPay(response.getData(), orderId);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CheckOrderResponse> response) {
                        // A failed check closes the dialog and shows a toast; the payment screen
                        // is not opened.
                        ProgressDlgHelper.closeDialog();
                        Toast.makeText(ctx, R.string.me_toast_payment_faied,
                                Toast.LENGTH_SHORT).show();
                    }
                }, new ThrowableAction(ctx) {
                    @Override
                    public void onError(Throwable e) {
                        // The superclass closes the dialog and shows the generic service-error
                        // toast; this onError runs only when ThrowableAction.call finds the
                        // activity still alive.
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void startRealPay(CheckOrderResponse orderResponse, String orderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(User.getIns(mActivity).getXid());
        orderInfo.setBusinessId(orderResponse.getBusinessId());
        orderInfo.setOrderNo(orderResponse.getOrderNo());
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(mActivity).getUnitId());
        // setUserPoints is called again below with "0", and the later call wins.
        orderInfo.setUserPoints("" + orderResponse.getMyIntegral()); // 使用的积分
        // Dividing by 100.0 gives a decimal string, e.g. 1250 becomes "12.5" and 1200 becomes
        // "12.0".
        orderInfo.setUserBalance("" + orderResponse.getMyBalance() / 100.0); // 使用的余额
        orderInfo.setAccount(User.getIns(mActivity).getTel());
        orderInfo.setTotalOrderMoney("" + orderResponse.getRealPayAmount() / 100.0);
        orderInfo.setOrderId(orderId);
        orderInfo.setCouponInfo("");
        orderInfo.setUserPoints("0");
        orderInfo.setShopId(User.getIns(mActivity).getUserId());
        orderInfo.setOrderName(orderResponse.getOrderName());
        orderInfo.setRemark("");

        Intent intent = new Intent();
        intent.setClass(mActivity, OEPayActivity.class);
        intent.putExtra("pay_request", orderInfo);
        // The request code from the constructor lets the caller match this result in
        // onActivityResult.
        mActivity.startActivityForResult(intent, REQUEST_PAYMENT);
    }
}
