/*
 * Holds one scan match: the matched device object, major and minor numbers that default to -1, a
 * string payload, optional flag and level bytes, a validity bit and a free-form tag. It is filled
 * either from parsed extra data or through the four-argument constructor that the strategies use.
 * Callers use hasFlag to tell whether a flag byte was set.
 */
package com.torsano.accesscontrol.scan.result;

import com.torsano.accesscontrol.model.TallenoExtraData;

/**
 * 扫描结果
 */
public class ScanResult2 {

    private Object device;
    private int major = -1;
    private int minor = -1;
    private String payload;
    public Byte flag;
    public Byte level;
    private boolean valid;
    private Object tag;

    /**
     * A null extraData keeps every default: major and minor -1, and device, payload and flag null.
     * Disabled data drops the flag, so hasFlag returns false even when the source carried one.
     */
    public ScanResult2(TallenoExtraData extraData) {
        if (extraData != null) {
            device = extraData.getDevice();
            major = extraData.getMajor();
            minor = extraData.getMinor();
            payload = extraData.getName();
            flag = extraData.getFlagA();
            level = extraData.getFlagB();
            valid = extraData.isEnabled();
            if (!valid) {
                flag = null;
            }
        }
    }

    public ScanResult2(Object device, int major, int minor, String payload) {
        this.device = device;
        this.major = major;
        this.minor = minor;
        this.payload = payload;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getPayload() {
        return payload;
    }

    public Object getDevice() {
        return device;
    }

    public void setMajor(int major){
        this.major = major;
    }

    public void setPayload(String payload){
        this.payload = payload;
    }

    public Byte getFlag() {
        return flag;
    }

    /**
     * The primitive parameter means this setter cannot clear the flag; a null flag comes only from
     * the extra-data constructor or from writing the public field.
     */
    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public boolean hasFlag() {
        return (flag != null);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
