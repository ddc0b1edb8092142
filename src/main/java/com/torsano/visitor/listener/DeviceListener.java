package com.torsano.visitor.listener;

import com.torsano.accesscontrol.model.TallenoDevice;

/**
 * Told by BindDeviceReceiver when a door device is bound.
 */
public interface DeviceListener {
    void onDeviceBound(TallenoDevice device);
}
