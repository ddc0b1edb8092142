/*
 * Data holder for one approval record. It has fourteen fields, each with a getter, and only
 * vtFirst and validTime also have setters.
 */
package com.torsano.jalrevio.models;

public class ApprovalBean {
    /**
     * An int that reads 0 when never assigned.
     */
    private int type;
    private String vtFirst;
    /**
     * A long, unlike its String neighbours. It reads 0 until set through setValidTime.
     */
    private long validTime;
    private String roomCode;
    private String receipt;
    private String uid;
    /**
     * status is a String here, not a number, so compare it with equals, not ==.
     */
    private String status;
    private String name;
    private String idCode;
    private String telephone;
    private String idPic1;
    private String idPic2;
    private String icon;
    /**
     * registered is also kept as a String, not a boolean.
     */
    private String registered;

    public int getType() {
        return type;
    }

    public String getVtFirst() {
        return vtFirst;
    }

    public void setVtFirst(String vtFirst) {
        this.vtFirst = vtFirst;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIdPic1() {
        return idPic1;
    }

    public String getIdPic2() {
        return idPic2;
    }

    public String getIcon() {
        return icon;
    }

    public String getRegistered() {
        return registered;
    }
}
