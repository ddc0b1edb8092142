/*
 * Product detail query by id with the caller's position; the constructor takes lng before lat, and
 * both are Strings, so swapped arguments still compile.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class ProductDetailRequest extends BaseRequest {
    private String productId;
    private String lat;
    private String lng;

    public ProductDetailRequest(String xid, String productId, String lng, String lat) {
        super(xid);
        this.productId = productId;
        this.lng = lng;
        this.lat = lat;
    }
}
