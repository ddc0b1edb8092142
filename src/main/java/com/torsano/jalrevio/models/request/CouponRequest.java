/*
 * Coupon request with a private xid and public couponsMark and unitId, all set by the single
 * constructor.
 */
package com.torsano.jalrevio.models.request;

public class CouponRequest {

    private String xid ;
    public int couponsMark ;
    public String unitId ;

    public CouponRequest(String xid,int couponsMark,String unitId) {
        this.couponsMark = couponsMark;
        this.unitId = unitId;
        this.xid = xid;
    }
}
