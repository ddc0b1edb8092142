// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): error codes and their texts.
package com.lib.funsdk.support;

public final class FunError {
    /** The code every stand-in operation fails with: the device or cloud cannot be reached here. */
    public static final int EE_NOT_CONNECTED = -10005;

    private FunError() {
    }

    public static String getErrorStr(Integer errCode) {
        if (errCode != null && errCode == EE_NOT_CONNECTED) {
            return "device or cloud not reachable";
        }
        return "error " + errCode;
    }
}
