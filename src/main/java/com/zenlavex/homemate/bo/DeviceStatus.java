/*
 * Holds one status report for a device: deviceId, statusId, an alarmType, four int values and an
 * online flag. Setters store their arguments unchanged except setOnline, which turns an int into a
 * boolean; getOnline and isOnline both return that same flag.
 */
package com.zenlavex.homemate.bo;

public class DeviceStatus extends BaseBo {
    private int alarmType;
    private String deviceId;
    private boolean online;
    private String statusId;
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    public int getAlarmType() {
        return alarmType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getOnline() {
        return online;
    }

    public String getStatusId() {
        return statusId;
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

    public boolean isOnline() {
        return online;
    }

    public void setAlarmType(int value) {
        this.alarmType = value;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    /**
     * Any nonzero int counts as online: 1 and 2 both give true, only 0 gives false, so the
     * original number is not kept.
     */
    public void setOnline(int value) {
        this.online = value != 0;
    }

    public void setStatusId(String text) {
        this.statusId = text;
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
