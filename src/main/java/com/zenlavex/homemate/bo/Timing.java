/*
 * Describes one timing entry for a device: a command with value1, a name, a type, a pause flag, a
 * time of day split into hour, minute and second, and a week value. Each field has a plain getter
 * and setter, so the time parts are stored separately and are never combined or range-checked
 * here.
 */
package com.zenlavex.homemate.bo;

public class Timing extends BaseBo {
    private String command;
    private String deviceId;
    private int hour;
    private int isPause;
    private int minute;
    private String name;
    private int second;
    private String timingId;
    private int timingType;
    private int value1;
    private int week;

    public String getCommand() {
        return command;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getHour() {
        return hour;
    }

    public int getIsPause() {
        return isPause;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public int getSecond() {
        return second;
    }

    public String getTimingId() {
        return timingId;
    }

    public int getTimingType() {
        return timingType;
    }

    public int getValue1() {
        return value1;
    }

    public int getWeek() {
        return week;
    }

    public void setCommand(String text) {
        this.command = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    /**
     * hour, minute and second are set independently, so values such as 25 or 61 are accepted;
     * callers must keep them within clock ranges.
     */
    public void setHour(int value) {
        this.hour = value;
    }

    public void setIsPause(int value) {
        this.isPause = value;
    }

    public void setMinute(int value) {
        this.minute = value;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setSecond(int value) {
        this.second = value;
    }

    public void setTimingId(String text) {
        this.timingId = text;
    }

    public void setTimingType(int value) {
        this.timingType = value;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }

    /**
     * week is stored as a raw int, and this class applies no decoding.
     */
    public void setWeek(int value) {
        this.week = value;
    }
}
