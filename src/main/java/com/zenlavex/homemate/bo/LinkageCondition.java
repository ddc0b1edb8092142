/*
 * Describes one condition of a linkage: the device and linkage it belongs to, an authorized id, a
 * key number and action, linkage and status types, and a condition and value pair. Most fields are
 * plain pass-through properties; the exception is condition and value, which are read as strings
 * but written from ints.
 */
package com.zenlavex.homemate.bo;

public class LinkageCondition extends BaseBo {
    private String authorizedId;
    private String condition;
    private String deviceId;
    private int keyAction;
    private int keyNo;
    private String linkageConditionId;
    private String linkageId;
    private int linkageType;
    private int statusType;
    private String value;

    public String getAuthorizedId() {
        return authorizedId;
    }

    public String getCondition() {
        return condition;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getLinkageConditionId() {
        return linkageConditionId;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getValue() {
        return value;
    }

    public void setAuthorizedId(String text) {
        this.authorizedId = text;
    }

    /**
     * Converts the int to its decimal text, so setCondition(-5) makes getCondition return "-5"; no
     * setter here takes a string.
     */
    public void setCondition(int value) {
        this.condition = String.valueOf(value);
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setKeyAction(int value) {
        this.keyAction = value;
    }

    public void setKeyNo(int value) {
        this.keyNo = value;
    }

    public void setLinkageConditionId(String text) {
        this.linkageConditionId = text;
    }

    public void setLinkageId(String text) {
        this.linkageId = text;
    }

    public void setLinkageType(int value) {
        this.linkageType = value;
    }

    public void setStatusType(int value) {
        this.statusType = value;
    }

    /**
     * Uses the same conversion as setCondition: setValue(100) stores "100", so once this has been
     * called getValue does not return null.
     */
    public void setValue(int value) {
        this.value = String.valueOf(value);
    }
}
