// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): one recording found on a device.
package com.lib.funsdk.support.models;

public class FunDevRecordFile {
    /** Start and end, in seconds of the day. */
    public int recStartTime;
    public int recEndTime;
    private int recData;

    public int getRecData() {
        return recData;
    }
}
