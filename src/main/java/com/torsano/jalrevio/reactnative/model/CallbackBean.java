package com.torsano.jalrevio.reactnative.model;

/**
 * Reply to a JS call as JSON: status "OK", "ERROR" or "OFFLINE" and the result (data, or the error code).
 */
public class CallbackBean {
    public Object result;
    public String status;
}
