/*
 * Holds one KKIr record: ids that link it to a device and to a bound device, the numeric fid,
 * format, freq, keyType and rid values, and the strings dcode, scode, pluse, fKey and fName. Each
 * field is read and written by a direct getter and setter over BaseBo, with no parsing or
 * checking.
 */
package com.zenlavex.homemate.bo;

public class KKIr extends BaseBo {
    private String bindDeviceId;
    private String dcode;
    private String deviceId;
    /**
     * fKey and fName start with a lowercase f followed by an uppercase letter, so their accessors
     * are spelled getfKey, setfKey, getfName and setfName rather than getFKey; code that finds
     * properties by accessor name must use these spellings.
     */
    private String fKey;
    private String fName;
    private int fid;
    private int format;
    private int freq;
    private int keyType;
    private String kkIrId;
    /**
     * The code strings are stored as given, and none is split, decoded or length-checked by this
     * class.
     */
    private String pluse;
    private int rid;
    private String scode;

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public String getDcode() {
        return dcode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFid() {
        return fid;
    }

    public int getFormat() {
        return format;
    }

    public int getFreq() {
        return freq;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getKkIrId() {
        return kkIrId;
    }

    public String getPluse() {
        return pluse;
    }

    public int getRid() {
        return rid;
    }

    public String getScode() {
        return scode;
    }

    public String getfKey() {
        return fKey;
    }

    public String getfName() {
        return fName;
    }

    public void setBindDeviceId(String text) {
        this.bindDeviceId = text;
    }

    public void setDcode(String text) {
        this.dcode = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setFid(int value) {
        this.fid = value;
    }

    public void setFormat(int value) {
        this.format = value;
    }

    public void setFreq(int value) {
        this.freq = value;
    }

    public void setKeyType(int value) {
        this.keyType = value;
    }

    public void setKkIrId(String text) {
        this.kkIrId = text;
    }

    public void setPluse(String text) {
        this.pluse = text;
    }

    public void setRid(int value) {
        this.rid = value;
    }

    public void setScode(String text) {
        this.scode = text;
    }

    public void setfKey(String text) {
        this.fKey = text;
    }

    public void setfName(String text) {
        this.fName = text;
    }
}
