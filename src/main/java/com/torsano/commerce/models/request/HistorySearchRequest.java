/*
 * Paged search history query; unlike the BaseRequest types it keeps xid as its own field, and page
 * number and size are Strings.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class HistorySearchRequest {

    String xid;

    String pageNumber;

    String pageSize;

    String unitAreaId;//业主所在用户unitAreaId

    public HistorySearchRequest(String xid, String pageNumber, String pageSize, String unitAreaId) {
        this.xid = xid;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.unitAreaId = unitAreaId;
    }
}
