/*
 * Holds one authorized-unlock record: the deviceId, authorizedUnlockId and authorizedId that
 * identify it, a phone number, a status, counts and two int time fields. Each getter returns its
 * field and each setter stores its argument unchanged.
 */
package com.zenlavex.homemate.bo;

public class AuthUnlockData extends BaseBo {
    private int authorizeStatus;
    private int authorizedId;
    private String authorizedUnlockId;
    private String deviceId;
    /**
     * isSmsResend is an int, not a boolean, so any number is kept as given rather than folded to
     * true or false.
     */
    private int isSmsResend;
    private int number;
    private String phone;
    /**
     * startTime and time are ints, so a long value must be narrowed by the caller before it fits,
     * and anything past Integer.MAX_VALUE cannot be held.
     */
    private int startTime;
    private int time;
    private int unlockNum;

    public int getAuthorizeStatus() {
        return authorizeStatus;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getAuthorizedUnlockId() {
        return authorizedUnlockId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsSmsResend() {
        return isSmsResend;
    }

    public int getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTime() {
        return time;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setAuthorizeStatus(int value) {
        this.authorizeStatus = value;
    }

    public void setAuthorizedId(int value) {
        this.authorizedId = value;
    }

    public void setAuthorizedUnlockId(String text) {
        this.authorizedUnlockId = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setIsSmsResend(int value) {
        this.isSmsResend = value;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public void setPhone(String text) {
        this.phone = text;
    }

    public void setStartTime(int value) {
        this.startTime = value;
    }

    public void setTime(int value) {
        this.time = value;
    }

    public void setUnlockNum(int value) {
        this.unlockNum = value;
    }
}
