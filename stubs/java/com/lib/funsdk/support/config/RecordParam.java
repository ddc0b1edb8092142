// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "Record" block.
package com.lib.funsdk.support.config;

public class RecordParam extends BaseConfig {
    public static final String CONFIG_NAME = "Record";

    private int packetLength;
    private int preRecordTime;
    private String recordMode;

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }

    public int getPacketLength() { return packetLength; }
    public void setPacketLength(int length) { packetLength = length; }
    public int getPreRecordTime() { return preRecordTime; }
    public void setPreRecordTime(int time) { preRecordTime = time; }
    public String getRecordMode() { return recordMode; }
    public void setRecordMode(String mode) { recordMode = mode; }
}
