/*
 * Write-only holder of an xid string and an int unit, set through its setters.
 */
package com.torsano.jalrevio.models;

public class GetPark {
    private String xid;
    private int unit;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
