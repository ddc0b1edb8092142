/*
 * Request holding an xid and an int shop id, unlike the String shop ids used by the other
 * requests.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class MerchantVideoUserIdRequest extends BaseRequest {
    private int shopId;

    public MerchantVideoUserIdRequest(String xid, int shopId) {
        super(xid);
        this.shopId = shopId;
    }
}
