package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class MerchantVideoUserIdRequest extends BaseRequest {
    private String xid;
    private int shopId;

    /**
     * shopId is an int here, while the other requests carry it as a string.
     */
    public MerchantVideoUserIdRequest(String xid, int shopId) {
        this.shopId = shopId;
        this.xid = xid;
    }
}
