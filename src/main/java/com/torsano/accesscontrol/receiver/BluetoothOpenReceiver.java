/*
 * Starts a BLE scan when Bluetooth is switched on, provided the stored config holds at least one
 * device.
 */
package com.torsano.accesscontrol.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torsano.accesscontrol.cnew.support.BleScanner;
import com.torsano.accesscontrol.cnew.support.ConfigStore;

public class BluetoothOpenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on API 26 and above, and a null action is skipped, since switching on a null
        // String would throw.
        if(Build.VERSION.SDK_INT >= 26 && intent.getAction() != null) {
            switch(intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which matches no handled state, so nothing
                    // happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch(blueState) {
                        case BluetoothAdapter.STATE_ON:
                            // Reads config 1 from ConfigStore. A null config, or a null or empty
                            // device list, skips the scan.
                            com.torsano.accesscontrol.model.DeviceConfig config = ConfigStore.getInstance(context).getConfig(1);
                            if(config != null && config.getDeviceList() != null && !config.getDeviceList().isEmpty()) {
                                BleScanner.startScan(context);
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
