/*
 * Carries the activity, order text, pay type and handler for one payment; PayTask reads the
 * handler on its background thread and the activity and handler again on the main thread.
 */
package com.torsano.oepay.core.pay;

import android.app.Activity;

/**
 * Holds one payment call; execute() runs it through PayTask.
 */
public class PayRequest {

    private Activity activity;
    private String orderInfo;
    private PayType payType;
    /**
     * Acts as both converter and receiver; if it is null, the task still runs but no result is
     * delivered.
     */
    private PayHandler callback;


    /**
     * payType and callback stay null until their setters are called.
     */
    public PayRequest(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public PayHandler getCallback() {
        return callback;
    }

    public void setCallback(PayHandler callback) {
        this.callback = callback;
    }

    /**
     * Each call starts a new PayTask; call it on the main thread.
     */
    public void execute() {
        PayTask payTask = new PayTask(this);
        payTask.execute();
    }
}
