// Stands in for the Alipay SDK (com.alipay.sdk, not served): no payment can be made here, so every payment answers as cancelled by the user (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
