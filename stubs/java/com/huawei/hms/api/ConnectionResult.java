// Stands in for Huawei HMS (com.huawei.hms.api, not served): why a connection failed.
package com.huawei.hms.api;

public class ConnectionResult {
    /** HMS's code for "HMS Core is missing". */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
