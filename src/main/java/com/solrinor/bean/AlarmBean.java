/*
 * Data holder for one alarm: an id, a time string, the device it belongs to and two int flags for
 * download and read state, all stored and returned as given.
 */
package com.solrinor.bean;

public class AlarmBean {
    private String alarmID;
    private String alarmTime;
    /**
     * Holds the DeviceInfoBean reference itself, so changes made to that device object show
     * through getDevInfo.
     */
    private DeviceInfoBean devInfo;
    /**
     * Both int flags read 0 until set.
     */
    private int isDownload;
    private int isRead;

    public String getAlarmID() {
        return alarmID;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public DeviceInfoBean getDevInfo() {
        return devInfo;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setAlarmID(String text) {
        this.alarmID = text;
    }

    public void setAlarmTime(String text) {
        this.alarmTime = text;
    }

    public void setDevInfo(DeviceInfoBean deviceInfoBean) {
        this.devInfo = deviceInfoBean;
    }

    public void setIsDownload(int value) {
        this.isDownload = value;
    }

    public void setIsRead(int value) {
        this.isRead = value;
    }
}
