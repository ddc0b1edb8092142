/*
 * Caches one reading for a distribution box, keyed by deviceId and extAddr: mains voltage and
 * current, power, power factor, an alarm mask and two overload values, all as ints. Getters and
 * setters copy each field unchanged with no scaling or range check, so the numbers keep whatever
 * units the source used.
 */
package com.zenlavex.homemate.bo;

public class DistributionBoxCacheData extends BaseBo {
    private int currentOverload;
    private String deviceId;
    private String extAddr;
    /**
     * mainsAlarmMask is a single int kept as given; no bits are split out or checked in this
     * class.
     */
    private int mainsAlarmMask;
    /**
     * Unset readings stay 0, which cannot be told apart from a measured zero.
     */
    private int mainsCurrent;
    private int mainsVoltage;
    private int power;
    private int powerFactor;
    private int voltageOverload;

    public int getCurrentOverload() {
        return currentOverload;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public int getMainsAlarmMask() {
        return mainsAlarmMask;
    }

    public int getMainsCurrent() {
        return mainsCurrent;
    }

    public int getMainsVoltage() {
        return mainsVoltage;
    }

    public int getPower() {
        return power;
    }

    public int getPowerFactor() {
        return powerFactor;
    }

    public int getVoltageOverload() {
        return voltageOverload;
    }

    public void setCurrentOverload(int value) {
        this.currentOverload = value;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setExtAddr(String text) {
        this.extAddr = text;
    }

    public void setMainsAlarmMask(int value) {
        this.mainsAlarmMask = value;
    }

    public void setMainsCurrent(int value) {
        this.mainsCurrent = value;
    }

    public void setMainsVoltage(int value) {
        this.mainsVoltage = value;
    }

    public void setPower(int value) {
        this.power = value;
    }

    public void setPowerFactor(int value) {
        this.powerFactor = value;
    }

    public void setVoltageOverload(int value) {
        this.voltageOverload = value;
    }
}
