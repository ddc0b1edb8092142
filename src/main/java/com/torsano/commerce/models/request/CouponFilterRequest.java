/*
 * Filter parameters for coupon queries: location, area codes, shop service, category, range and
 * sort option. Every setter stores its value and returns this, so calls chain, e.g. new
 * CouponFilterRequest(xid).setCityCode(c).setRange(5).
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

/**
 * 优惠券过滤参数
 */
@Keep
public class CouponFilterRequest extends BaseRequest {
    /**
     * Protected so subclasses such as GetCouponRequest share the coordinates; they still assign
     * them through setLat and setLng.
     */
    protected String lat;
    protected String lng;
    private String cityCode;
    private String townCode;
    private String shopService;
    private String categoryId;
    /**
     * Boxed, so an unset range stays null rather than 0.
     */
    private Integer range;
    private String orderByOffValue;

    /**
     * Returns this like the other setters, so it can sit anywhere in a chain.
     */
    public CouponFilterRequest setOrderByOffValue(String orderByOffValue) {
        this.orderByOffValue = orderByOffValue;
        return this;
    }

    public CouponFilterRequest(String xid) {
        super(xid);
    }

    public CouponFilterRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CouponFilterRequest setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public CouponFilterRequest setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public CouponFilterRequest setTownCode(String townCode) {
        this.townCode = townCode;
        return this;
    }

    public CouponFilterRequest setShopService(String shopService) {
        this.shopService = shopService;
        return this;
    }

    public CouponFilterRequest setRange(Integer range) {
        this.range = range;
        return this;
    }

    public CouponFilterRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

}
