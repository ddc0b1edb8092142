/*
 * Paged shop detail query for one merchant, with optional user id and coordinates. Four
 * constructors are told apart only by count: three, four (userId), five (lng, lat) or six Strings,
 * and any field a constructor skips stays null.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class ShopDetailRequest {

    /**
     * Public, so coordinates can also be assigned after using a constructor without them.
     */
    public String lat;
    public String lng;

    String merchantId;

    String pageNumber;

    String pageSize;

    String userId;

    /**
     * Arguments end in lng then lat.
     */
    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String lng, String lat) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.lng = lng;
        this.lat = lat;
    }

    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String userId) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String userId, String lng, String lat) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
    }
}
