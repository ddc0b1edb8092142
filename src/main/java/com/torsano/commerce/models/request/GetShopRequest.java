/*
 * Request for one shop by id with the caller's position; the constructor takes lng before lat,
 * both as Strings, so swapping them still compiles.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class GetShopRequest extends BaseRequest {
    private String shopId;
    private String lat;
    private String lng;


    public GetShopRequest(String xid, String shopId, String lng, String lat) {
        super(xid);
        this.shopId = shopId;
        this.lng = lng;
        this.lat = lat;
    }
}
