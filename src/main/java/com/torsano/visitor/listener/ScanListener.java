package com.torsano.visitor.listener;

import com.torsano.accesscontrol.model.TallenoDevice;

import java.util.List;

/**
 * Told by ScanReceiver of each door-device scan result.
 */
public interface ScanListener {
    void onDevicesScanned(int code, String msg, List<TallenoDevice> devices, boolean isScanTimeout);
}
