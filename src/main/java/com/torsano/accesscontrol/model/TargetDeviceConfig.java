package com.torsano.accesscontrol.model;

/**
 * A device to look for: by type (1 any lock, 2 a given lock) and MAC address without colons.
 */
public class TargetDeviceConfig extends DeviceConfig {
    public int type;
    public String mac;
}
