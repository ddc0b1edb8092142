// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a device configuration block, named as the device names it.
package com.lib.funsdk.support.config;

public abstract class BaseConfig {
    public abstract String getConfigName();
}
