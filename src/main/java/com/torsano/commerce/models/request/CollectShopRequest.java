/*
 * Request carrying a shop id and an int isCollect flag; the constructor fixes collectType to SHOP,
 * so only shop collection can be expressed with it.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class CollectShopRequest extends BaseRequest {
    private String shopId;
    private String collectType;
    private int isCollect;

    public CollectShopRequest(String xid, String shopId, int isCollect) {
        super(xid);
        this.shopId = shopId;
        this.isCollect = isCollect;
        this.collectType = "SHOP";
    }
}
