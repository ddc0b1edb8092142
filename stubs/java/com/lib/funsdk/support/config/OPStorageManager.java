// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "OPStorageManager" command (format or clear a partition).
package com.lib.funsdk.support.config;

public class OPStorageManager extends BaseConfig {
    public static final String CONFIG_NAME = "OPStorageManager";

    private String action;
    private int serialNo;
    private String type;
    private int partNo;

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }

    public void setAction(String action) { this.action = action; }
    public void setSerialNo(int serialNo) { this.serialNo = serialNo; }
    public void setType(String type) { this.type = type; }
    public int getPartNo() { return partNo; }
    public void setPartNo(int partNo) { this.partNo = partNo; }
}
