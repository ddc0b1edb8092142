/*
 * Holds one last-message record with device, family and user ids, device type, read state, text,
 * time, its own messageLastId and four generic ints. It carries the same fields as Message plus
 * familyId, with messageLastId in place of messageId, and each has a direct getter and setter with
 * no checks.
 */
package com.zenlavex.homemate.bo;

public class MessageLast extends BaseBo {
    private String deviceId;
    private int deviceType;
    private String familyId;
    private String messageLastId;
    /**
     * readType is a plain int that is 0 until set, and nothing here restricts it to particular
     * values.
     */
    private int readType;
    private String text;
    /**
     * time is stored as received, as an int, with no conversion.
     */
    private int time;
    private String userId;
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getMessageLastId() {
        return messageLastId;
    }

    public int getReadType() {
        return readType;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setDeviceType(int value) {
        this.deviceType = value;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setMessageLastId(String text) {
        this.messageLastId = text;
    }

    public void setReadType(int value) {
        this.readType = value;
    }

    /**
     * this.text is needed because the parameter is also named text.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int value) {
        this.time = value;
    }

    public void setUserId(String text) {
        this.userId = text;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }

    public void setValue2(int value) {
        this.value2 = value;
    }

    public void setValue3(int value) {
        this.value3 = value;
    }

    public void setValue4(int value) {
        this.value4 = value;
    }
}
