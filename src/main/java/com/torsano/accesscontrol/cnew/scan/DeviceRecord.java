/*
 * Holds one recognized scan hit: the device object, its signal strength, an index and an address,
 * plus optional power level and RSSI offset bytes. It is the type DeviceFilter.findDevice returns,
 * and it stays mutable through setters.
 */
package com.torsano.accesscontrol.cnew.scan;

import java.io.Serializable;

public class DeviceRecord implements Serializable{

    private String address;
    private Object device;
    /**
     * These two are boxed, so null means no value was read; setPowerLevel takes a primitive byte,
     * which autoboxes.
     */
    public Byte powerLevel;
    public Byte rssiOffset;
    private int rssi = -1;
    private int index = -1;

    public DeviceRecord(Object device, int rssi, int index, String address) {
        this.device = device;
        this.rssi = rssi;
        this.index = index;
        this.address = address;
    }


    public Byte getRssiOffset() {
        return rssiOffset;
    }

    public void setRssiOffset(Byte rssiOffset) {
        this.rssiOffset = rssiOffset;
    }

    public int getRssi() {
        return rssi;
    }

    public int getIndex() {
        return index;
    }

    public String getAddress() {
        return address;
    }

    public Object getDevice() {
        return device;
    }


    public void setDevice(Object device) {
        this.device = device;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public Byte getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(byte powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
