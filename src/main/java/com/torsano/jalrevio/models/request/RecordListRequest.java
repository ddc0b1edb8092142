/*
 * Extends BaseRequest by passing xid to its constructor, and adds one package-private string
 * holding the record list.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class RecordListRequest extends BaseRequest {

    String recordListStr;

    public RecordListRequest(String xid, String recordListStr) {
        super(xid);
        this.recordListStr = recordListStr;
    }
}
