package com.torsano.jalrevio.reactnative.model;

public class CallbackBean {
    public Object result;
    public Object status;
}
