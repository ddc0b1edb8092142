/*
 * Holds one saved mode for a device: frequentlyModeId, deviceId, a modeId, a name, a command
 * string and four int values. Getters and setters copy each field unchanged with no checks, so
 * null text and any int are kept.
 */
package com.zenlavex.homemate.bo;

public class FrequentlyMode extends BaseBo {
    private String command;
    private String deviceId;
    private String frequentlyModeId;
    private int modeId;
    private String name;
    /**
     * value1 to value4 are independent ints; nothing here links them to command or modeId, so
     * keeping them consistent is up to the caller.
     */
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    public String getCommand() {
        return command;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFrequentlyModeId() {
        return frequentlyModeId;
    }

    public int getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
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

    public void setCommand(String text) {
        this.command = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setFrequentlyModeId(String text) {
        this.frequentlyModeId = text;
    }

    public void setModeId(int value) {
        this.modeId = value;
    }

    public void setName(String text) {
        this.name = text;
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
