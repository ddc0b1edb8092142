package com.torsano.oepay.model;

/**
 * Signed Alipay order string from the payment service.
 */
public class ALiResponse {
    private String sign;

    public String getSign() {
        return sign;
    }
}
