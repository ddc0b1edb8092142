package com.torsano.oepay.core.request;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.oepay.core.pay.PayType;

import java.util.List;

/**
 * Holds what one service call needs; execute runs it on an AsyncTask.
 */
public class ServiceRequest<T> {

    private List<CryptoUtils.ParamPair> params;
    private Activity activity;
    private PayType payType;
    private ResponseParser callback;
    private String tag;

    public ServiceRequest() {
    }

    /**
     * The task reads both the activity and payType in onPreExecute, so both must be set before
     * execute.
     */
    public ServiceRequest(Activity activity, PayType payType) {
        this.activity = activity;
        this.payType = payType;
    }

    public List<CryptoUtils.ParamPair> getParams() {
        return params;
    }

    public void setParams(List<CryptoUtils.ParamPair> params) {
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResponseParser getCallback() {
        return callback;
    }

    /**
     * The callback both parses the reply and receives the outcome; without one, the request runs
     * but reports nothing.
     */
    public void setCallback(ResponseParser<T> callback) {
        this.callback = callback;
    }

    public PayType getPayType() {
        return payType;
    }

    /**
     * Starts a new task on each call and shows a dialog, so call it on the main thread.
     */
    public void execute(TypeToken<T> typeToken) {
        ServiceRequestTask<T> requestTask = new ServiceRequestTask<>(this, typeToken);
        requestTask.execute();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
