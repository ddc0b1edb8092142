/*
 * Paging fields pageNumber and pageSize plus an objectId and objectType pair, all set through
 * setters only; no value is checked, so a pageSize left unset stays 0.
 */
package com.torsano.jalrevio.models.request;

public class NewsCommentListRequest {
    private int pageNumber;
    private int pageSize;
    private String objectId;
    private String objectType;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
