/*
 * Read-only description of one device with fifteen fields, each with a getter: type and subtype,
 * command data and index, gateway details, names, numbers and learn settings.
 */
package com.torsano.jalrevio.models;

public class FeebiCameraDevice {
    /**
     * The boolean's getter is named isGatewayFlag, not getGatewayFlag, and the field reads false
     * when never set.
     */
    private boolean gatewayFlag;
    private String deviceType;
    private String codeCmdData;
    private String codeIndex;
    private String gatewayId;
    /**
     * id is the only int field and reads 0 when never assigned; every other value besides
     * gatewayFlag is a String.
     */
    private int id;
    private String level;
    private String learnType;
    private String puid;
    private String deviceName;
    private String serialNum;
    private String srcType;
    private String deviceTypeSub;
    private String pwd;
    private String deviceNo;

    public boolean isGatewayFlag() {
        return gatewayFlag;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getCodeCmdData() {
        return codeCmdData;
    }

    public String getCodeIndex() {
        return codeIndex;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getLearnType() {
        return learnType;
    }

    public String getPuid() {
        return puid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getDeviceTypeSub() {
        return deviceTypeSub;
    }

    public String getPwd() {
        return pwd;
    }

    public String getDeviceNo() {
        return deviceNo;
    }
}
