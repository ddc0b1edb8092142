/*
 * Read-only device record with a device name, serial number and device type, all text and filled
 * only by reflection.
 */
package com.torsano.jalrevio.models;

public class XMDevice {
    private String deviceName;
    private String serialNum;
    private String deviceType;

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
