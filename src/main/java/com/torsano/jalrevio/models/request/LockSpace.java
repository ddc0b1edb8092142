/*
 * Setter-only request holding an xid string, two integer codes named lock and park, and a plate
 * string; unset ints stay 0 and unset strings stay null.
 */
package com.torsano.jalrevio.models.request;

public class LockSpace {
    private String xid;
    private int lock;
    private int park;
    private String plate;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setPark(int park) {
        this.park = park;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
