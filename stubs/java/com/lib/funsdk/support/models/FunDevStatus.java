// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a device's online state.
package com.lib.funsdk.support.models;

public enum FunDevStatus {
    STATUS_UNKNOWN(0), STATUS_ONLINE(1), STATUS_OFFLINE(2);

    private final int id;

    FunDevStatus(int id) {
        this.id = id;
    }

    public int getSatusId() {
        return id;
    }
}
