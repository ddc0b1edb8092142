/*
 * Coupon query that adds coupon id, shop and paging fields to the coupon filter. Its own setters
 * return GetCouponRequest, but inherited ones return CouponFilterRequest, so chain these setters
 * first: setPageNo(1).setCityCode(c) compiles, while setCityCode(c).setPageNo(1) does not.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class GetCouponRequest extends CouponFilterRequest {
    private String redId;//优惠券id
    private Integer pageNo;
    private String shopName;
    private String shopId;
    private Integer pageSize;

    public GetCouponRequest setRedId(String redId) {
        this.redId = redId;
        return this;
    }

    public GetCouponRequest setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetCouponRequest setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public GetCouponRequest setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public GetCouponRequest setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public GetCouponRequest(String xid) {
        super(xid);
    }

    public GetCouponRequest(String xid, String redId) {
        super(xid);
        this.redId = redId;
    }

    /**
     * Coupon by id near a position; lng comes before lat in the arguments.
     */
    public GetCouponRequest(String xid, String redId, String lng, String lat) {
        super(xid);
        this.redId = redId;
        super.setLng(lng);
        super.setLat(lat);
    }

    /**
     * Shop coupon page: pageNum is stored in pageNo, and the location and city code go through the
     * inherited setters.
     */
    public GetCouponRequest(String xid, String cityCode, String shopId, String lng, String lat, Integer pageSize, Integer pageNum) {
        super(xid);
        super.setLng(lng);
        super.setLat(lat);
        this.shopId = shopId;
        this.pageSize = pageSize;
        this.pageNo = pageNum;
        super.setCityCode(cityCode);
    }
}
