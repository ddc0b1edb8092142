// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a camera known to the SDK. It never logs in or connects here.
package com.lib.funsdk.support.models;

import com.lib.funsdk.support.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

public class FunDevice {
    private static int nextId;

    public String devSn;
    public String devName;
    public String devIp;
    public String devMac;
    public String loginName;
    public String loginPsw;
    public boolean isRemote;
    public FunDevType devType = FunDevType.EE_DEV_UNKNOWN;
    public FunDevStatus devStatus = FunDevStatus.STATUS_UNKNOWN;
    public int CurrChannel;
    /** The channel list the device reports after login; null until then. */
    public Object channel;

    private final int id = ++nextId;
    private final Map<String, BaseConfig> configs = new HashMap<>();

    public int getId() { return id; }
    public String getDevSn() { return devSn; }
    public String getSerialNo() { return devSn; }
    public String getDevName() { return devName; }

    public boolean hasLogin() {
        return false;
    }

    public boolean hasConnected() {
        return false;
    }

    public BaseConfig getConfig(String configName) {
        return configs.get(configName);
    }

    public void invalidConfig(String configName) {
        configs.remove(configName);
    }
}
