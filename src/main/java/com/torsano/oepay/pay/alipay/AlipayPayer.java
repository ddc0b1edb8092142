/*
 * Passes a request's order string to the Alipay SDK's PayTask, built with the request's activity.
 * The SDK's result is returned unchanged as an Object.
 */
package com.torsano.oepay.pay.alipay;

import android.app.Activity;
import com.alipay.sdk.app.PayTask;
import com.torsano.oepay.core.pay.PayRequest;

public class AlipayPayer {
    public Object pay(PayRequest payRequest) {
        final Activity activity = payRequest.getActivity();
        PayTask aliPay = new PayTask(activity);
        return aliPay.pay(payRequest.getOrderInfo());
    }
}
