/*
 * Holds one device parameter: a deviceId, a paramId, a paramValue kept as text, a paramType code
 * and an enable flag that is readable but has no setter here.
 */
package com.zenlavex.homemate.bo;

public class DeviceSetting extends BaseBo {
    private String deviceId;
    private boolean enable;
    private String paramId;
    private String paramValue;

    public boolean isEnable() {
        return enable;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setParamId(String text) {
        this.paramId = text;
    }

    public void setParamValue(String text) {
        this.paramValue = text;
    }

    /**
     * Holds ParmType.ordinal(), so 0 means INT, 1 BOOL and 2 STRING; reordering the enum constants
     * changes what stored numbers mean.
     */
    private int paramType;

    public int getParamType() {
        return paramType;
    }

    /** The ParmType ordinal of the value. */
    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    /** Value type of a setting. */
    public enum ParmType {
        INT, BOOL, STRING
    }
}
