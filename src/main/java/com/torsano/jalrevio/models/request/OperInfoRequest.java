/*
 * Carries an xid, an int id and an operation type given three ways: the int infoOperType, the
 * free-text infoOperTypeOther and the int infoOperTypeId. The setters store each value on its own,
 * so nothing here keeps the three consistent.
 */
package com.torsano.jalrevio.models.request;

public class OperInfoRequest {
    private String xid;
    private int id;
    private int infoOperType;
    private String infoOperTypeOther;
    private int infoOperTypeId;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoOperType(int infoOperType) {
        this.infoOperType = infoOperType;
    }

    public void setInfoOperTypeOther(String infoOperTypeOther) {
        this.infoOperTypeOther = infoOperTypeOther;
    }

    public void setInfoOperTypeId(int infoOperTypeId) {
        this.infoOperTypeId = infoOperTypeId;
    }
}
