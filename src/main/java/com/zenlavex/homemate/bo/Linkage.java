/*
 * Describes one linkage with its id, name, owning family and user ids, a pause flag and a sequence
 * number, each held as a plain field with a direct getter and setter.
 */
package com.zenlavex.homemate.bo;

public class Linkage extends BaseBo {
    private String familyId;
    /**
     * isPause is an int rather than a boolean, so any integer can be stored; it is 0 until set.
     */
    private int isPause;
    private String linkageId;
    private String linkageName;
    private int sequence;
    private String userId;

    public String getFamilyId() {
        return familyId;
    }

    public int getIsPause() {
        return isPause;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setIsPause(int value) {
        this.isPause = value;
    }

    public void setLinkageId(String text) {
        this.linkageId = text;
    }

    public void setLinkageName(String text) {
        this.linkageName = text;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setUserId(String text) {
        this.userId = text;
    }
}
