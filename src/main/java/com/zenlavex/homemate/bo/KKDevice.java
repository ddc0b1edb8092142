/*
 * Holds one device's id, freq, rid, type, an exts string and a list of KKIr entries, with direct
 * getters and setters over BaseBo.
 */
package com.zenlavex.homemate.bo;

import java.util.List;

public class KKDevice extends BaseBo {
    private String deviceId;
    private String exts;
    private int freq;
    private List<KKIr> kkIrList;
    private int rid;
    private int type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getExts() {
        return exts;
    }

    public int getFreq() {
        return freq;
    }

    public int getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setExts(String text) {
        this.exts = text;
    }

    public void setFreq(int value) {
        this.freq = value;
    }

    /**
     * Stores the caller's own list reference, so later changes to that list are visible through
     * this object.
     */
    public void setKkIrList(List<KKIr> list) {
        this.kkIrList = list;
    }

    public void setRid(int value) {
        this.rid = value;
    }

    public void setType(int value) {
        this.type = value;
    }
}
