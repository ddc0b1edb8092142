/*
 * Setter-only holder of five strings: xid, did, type, unitId and value. It implements Serializable
 * without declaring serialVersionUID, so Java derives one from the class shape, and changing the
 * fields changes that id.
 */
package com.torsano.jalrevio.models.request;

import java.io.Serializable;

public class SetConfigRequest implements Serializable {
    private String xid;
    private String did;
    private String type;
    private String unitId;
    private String value;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
