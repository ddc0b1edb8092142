/*
 * Holds one family invitation: its familyInviteId, the familyId, the sending and receiving userIds
 * and an int status. Each field is stored and returned unchanged; status reads 0 until set, the
 * same as a stored 0.
 */
package com.zenlavex.homemate.bo;

public class FamilyInvite extends BaseBo {
    private String familyId;
    private String familyInviteId;
    private String receiveUserId;
    private String sendUserId;
    /**
     * status has no range check, so any int is kept.
     */
    private int status;

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setFamilyInviteId(String text) {
        this.familyInviteId = text;
    }

    public void setReceiveUserId(String text) {
        this.receiveUserId = text;
    }

    public void setSendUserId(String text) {
        this.sendUserId = text;
    }

    public void setStatus(int value) {
        this.status = value;
    }
}
