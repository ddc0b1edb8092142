/*
 * Extends BaseRequest by passing xid to its constructor, then adds a unit id and a media type
 * fixed at construction.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class MerchantRequest extends BaseRequest {
    private String unitId;
    private String mediaType;

    public MerchantRequest(String xid, String unitId, String mediaType) {
        super(xid);
        this.unitId = unitId;
        this.mediaType = mediaType;
    }
}
