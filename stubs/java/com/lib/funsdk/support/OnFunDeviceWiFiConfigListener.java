// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a device that joined Wi-Fi through quick configuration.
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

public interface OnFunDeviceWiFiConfigListener {
    void onDeviceWiFiConfigSetted(FunDevice funDevice);
}
