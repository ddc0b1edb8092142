/*
 * Collect request built either from an object id and a collect type, or from an existing collect
 * id; the area fields come from MeCountRequest, and xid is set through its setter.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class CollectRequest extends MeCountRequest {

    public String collectId;

    public String userId;
    public String objectId;//收藏对象id
    public Integer collectType;

    public CollectRequest(String xid, String objectId, Integer collectType) {
        setXid(xid);
        this.objectId = objectId;
        this.collectType = collectType;
    }

    public CollectRequest(String xid, String collectId) {
        setXid(xid);
        this.collectId = collectId;
    }
}
