// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): remembers Wi-Fi passwords per SSID.
package com.lib.funsdk.support;

import java.util.HashMap;
import java.util.Map;

public class FunWifiPassword {
    private static final FunWifiPassword INSTANCE = new FunWifiPassword();
    private final Map<String, String> passwords = new HashMap<>();

    public static FunWifiPassword getInstance() {
        return INSTANCE;
    }

    public void saveWifiPassword(String ssid, String password) {
        passwords.put(ssid, password);
    }

    public String getPassword(String ssid) {
        return passwords.get(ssid);
    }
}
