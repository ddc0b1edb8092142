// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "General.General" block.
package com.lib.funsdk.support.config;

public class GeneralGeneral extends BaseConfig {
    public static final String CONFIG_NAME = "General.General";

    public enum OverWriteType {
        OverWrite, StopRecord
    }

    private OverWriteType overWrite = OverWriteType.OverWrite;

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }

    public OverWriteType getOverWrite() { return overWrite; }
    public void setOverWrite(OverWriteType type) { overWrite = type; }
}
