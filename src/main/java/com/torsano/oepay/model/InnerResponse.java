package com.torsano.oepay.model;

/**
 * Result of paying with points and/or balance; status "1" means paid.
 */
public class InnerResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
