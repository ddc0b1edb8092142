/*
 * Write-only request naming a town, unit and room, with start and size as plain ints. Neither int
 * is checked, so zero or negative values pass through unchanged.
 */
package com.torsano.jalrevio.models.request;

public class GetApproval {
    private String town;
    private String unit;
    private String room;
    private String xid;
    private int start;
    private int size;

    public void setTown(String town) {
        this.town = town;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
