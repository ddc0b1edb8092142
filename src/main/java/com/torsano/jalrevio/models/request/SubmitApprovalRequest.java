/*
 * Approval request carrying an int approval code, a remark and the unit, room, receipt, town and
 * xid strings. Only approval, unit, room and receipt have getters, so code reading the request
 * back through this class sees just those four; remark, town and xid are write-only.
 */
package com.torsano.jalrevio.models.request;

public class SubmitApprovalRequest {
    private int approval;
    private String remark;
    private String unit;
    private String room;
    private String receipt;
    private String town;
    private String xid;

    public int getApproval() {
        return approval;
    }

    public void setApproval(int approval) {
        this.approval = approval;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
