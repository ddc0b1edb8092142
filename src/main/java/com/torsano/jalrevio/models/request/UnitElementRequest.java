/*
 * Holds xid, city and unitId as Strings with a plain getter and setter each; all stay null until
 * set.
 */
package com.torsano.jalrevio.models.request;

public class UnitElementRequest {
    String xid;
    String city;
    String unitId;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
