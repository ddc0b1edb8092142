/*
 * Reacts to each device reported by the BLE scan. It runs the device through the metrics
 * strategy's scanDevice and then takes one of three paths. When the host mode has flag two set, it
 * stores the result in the config. For park-lock metrics, it broadcasts the RSSI. Otherwise it
 * stores the result. The restarted field ties execute to scanByVersion, so scanning is stopped and
 * action 1 posted at most once per run. restart turns an error code into posted actions and, for
 * one code, either a new door scan or a BLE_ERROR notice.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.AccessControlManager.NoticeType;
import com.torsano.accesscontrol.metrics.ParkLockStrategy;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.DeviceFlags;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LeScanStrategy extends BleScanStrategy {
    /**
     * Set by scanByVersion and cleared only in execute, so repeated device callbacks within one
     * run stop the scan once.
     */
    private boolean restarted = false;
    private DeviceConfig model;

    public LeScanStrategy(DeviceConfig model) {
        super(model.getHosts(), 10000);
        this.model = model;
    }

    @Override
    public void execute() {
        // Reset before the base run starts so that the next found device can stop scanning again.
        restarted = false;
        super.execute();
    }

    @Override
    public void restart(byte error) {
        // Codes 1 and 3 only post action 2. Code 2 also starts a new door scan with -1 when mode
        // flag two is set, or sends BLE_ERROR otherwise. Any other code does nothing.
        switch (error) {
            case 1:
            case 3:
                getContext().postAction(2);
                break;
            case 2:
                getContext().postAction(2);
                if (DeviceFlags.isFlagTwoSet(getContext().getMode())) {
                    AccessControlManager accessControlManager = AccessControlManager
                            .getInstance(getContext().getContext());
                    accessControlManager.startDoorScan(-1,
                            getMetrics().getModel().getUsername());
                } else {
                    getContext().sendNotice(NoticeType.BLE_ERROR);
                }
                break;
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
        getContext().log("found device " + device.getName() + " rssi " + rssi);
        // A null result means the metrics strategy did not accept this device, and the callback
        // ends without any action.
        ScanResult2 callback = getMetrics().scanDevice(device, scanRecord);
        if (callback != null) {
            // The host mode is used both as the flag source and as the record count passed to
            // addDevice; 1 is used when there is no context.
            int maxSearchedRecordCount = getContext() == null ? 1 : getContext().getMode();

            boolean isFiler = DeviceFlags.isFlagTwoSet(maxSearchedRecordCount);
            if (isFiler) {
                // A missing or zero level is replaced by 65 before the device is stored.
                if (callback.getLevel() == null || callback.getLevel() == 0x0) {
                    callback.setLevel(Byte.valueOf((byte) 65));
                }
                // Only results with a non-empty payload and a major of 0 or more are stored, but
                // the version-dependent step below runs either way.
                if (!TextUtils.isEmpty(callback.getPayload()) && callback.getMajor() >= 0) {
                    getConfig().addDevice(device, scanRecord, rssi, callback,maxSearchedRecordCount);
                }
                // Up to API 23 the scan is stopped through scanByVersion; on newer versions action
                // 170 is posted instead and restarted stays unchanged.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    scanByVersion();
                } else {
                    getContext().postAction(170);
                }
            } else if (getMetrics() instanceof ParkLockStrategy) {
                //回传扫描到的rssi
                Intent intent = new Intent("com.osasy.new.paklock_state_rssi");
                // Park-lock metrics get the RSSI by package-restricted broadcast; the device is
                // not added to the config on this path.
                intent.putExtra("rssi", rssi);
                intent.setPackage(getContext().getContext().getPackageName());
                getContext().getContext().sendBroadcast(intent);
                scanByVersion();
            } else {
                // Default path: every accepted device is stored, and the scan is only stopped on
                // API 23 or lower.
                getConfig().addDevice(device, scanRecord, rssi, callback,maxSearchedRecordCount);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    scanByVersion();
                }
            }
        }
    }

    /**
     * Only the first call after execute acts. It stops scanning, logs, and posts action 1; the
     * mode check leads to the same steps in both branches.
     */
    private void scanByVersion() {
        if (!restarted) {
            restarted = true;

            int version = getContext() == null ? 1 : getContext().getMode();
            boolean isFiler = DeviceFlags.isFlagTwoSet(version);
            if (isFiler) {
                stopScanning();
                getContext().log("found device restart ");
                getContext().postAction(1);
            } else {
                stopScanning();
                getContext().log("found device restart ");
                getContext().postAction(1);
            }
        }
    }
}
