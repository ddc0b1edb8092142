/*
 * Comment on one object, named by objectType and objectId, holding the content text plus xid and
 * unitId; all five strings are setter-only and stored exactly as passed, null included.
 */
package com.torsano.jalrevio.models.request;

public class SubmitNewsComment {
    private String objectType;
    private String objectId;
    private String content;
    private String xid;
    private String unitId;

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
