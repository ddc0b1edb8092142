package com.torsano.oepay.core.model;

/**
 * Reply of the payment service: code ("200" on success), description and data.
 */
public class ResultBean<T> {
    private String code;
    private String desc;
    private T data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
