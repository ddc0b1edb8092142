/*
 * Contract for recognizing scanned devices as DeviceRecord entries and for judging their range,
 * priority and whitelisting.
 */
package com.torsano.accesscontrol.cnew.scan;

public interface DeviceFilter {
    boolean isInRange(DeviceRecord record);

    int priorityOf(DeviceRecord record);

    DeviceRecord findDevice(Object... params);

    boolean isWhitelisted(DeviceRecord record);

    void setScanMode(int mode);
}
