/*
 * Write-only request body holding a plate, the int values park and oper, and the text ids uid, xid
 * and mobile. With no getters, it is read only by reflection, and unset ints stay 0.
 */
package com.torsano.jalrevio.models.request;

public class BindPlate {
    private String plate;
    private int park;
    private int oper;
    private String uid;
    private String xid;
    private String mobile;

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setPark(int park) {
        this.park = park;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
