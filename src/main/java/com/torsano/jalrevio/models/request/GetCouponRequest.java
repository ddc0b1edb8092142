package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

/**
 * Passes xid to BaseRequest's constructor and keeps redId privately, with no getter.
 */
public class GetCouponRequest extends BaseRequest {
    private String redId ;
    public GetCouponRequest(String xid,String redId) {
        super(xid);
        this.redId = redId;
    }
}
