/*
 * Device entry whose identity fields sn, id, number, name and type can be read and set, along with
 * a network state, and whose other fields can only be set.
 */
package com.torsano.jalrevio.models;

/**
 * Only sn, deviceType, deviceName, deviceNo, nNetState and id have getters; the remaining fields
 * can be set but not read back except through reflection.
 */
public class RNDeviceItem {
    private String sn;
    /**
     * deviceType and deviceTypeSub are separate strings; setting one leaves the other unchanged.
     */
    private String deviceType;
    private String deviceName;
    private String deviceNo;
    private String picPath;
    /**
     * An int network state that is zero until set; this class gives its values no meaning.
     */
    private int nNetState;
    private int id;
    private String codeCmdData;
    private String codeIndex;
    private String gatewayId;
    private String level;
    private String learnType;
    private String puid;
    private String srcType;
    private String deviceTypeSub;
    private String pwd;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * The accessors keep the field's lowercase n prefix, as getnNetState and setnNetState.
     */
    public int getnNetState() {
        return nNetState;
    }

    public void setnNetState(int nNetState) {
        this.nNetState = nNetState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCodeCmdData(String codeCmdData) {
        this.codeCmdData = codeCmdData;
    }

    public void setCodeIndex(String codeIndex) {
        this.codeIndex = codeIndex;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setDeviceTypeSub(String deviceTypeSub) {
        this.deviceTypeSub = deviceTypeSub;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
