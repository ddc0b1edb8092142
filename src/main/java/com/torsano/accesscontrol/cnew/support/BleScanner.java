/*
 * Starts and stops a hardware-filtered Bluetooth LE scan whose matches are delivered as a
 * PendingIntent to a foreground service in this package, with a static flag recording whether a
 * scan was last started. Each start first stops any earlier scan. Start and stop both build the
 * same PendingIntent (same action, package and request code 1), and that intent is how stopScan
 * names the scan to cancel.
 */
package com.torsano.accesscontrol.cnew.support;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class BleScanner {

    /**
     * Set true only when startScan goes on to the scanner; cleared by every stopScan and by
     * startScan when Bluetooth is off.
     */
    public static boolean scanning = false;

    public static boolean isScanning() {
        return scanning;
    }

    public static synchronized void startScan(Context context) {
        stopScan(context);

        BluetoothAdapter adapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if( !adapter.isEnabled() ) {
            scanning = false;
            return;
        }

        scanning = true;

        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setServiceUuid(ParcelUuid.fromString("0000fb80-0000-1000-8000-00805f9b34fb"));

        List<ScanFilter> filters = new ArrayList<>();
        filters.add(filterBuilder.build());

        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Low-latency mode with aggressive matching asks the controller to report filtered devices
        // quickly.
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        ScanSettings settings = settingsBuilder.build();

        PendingIntent scanIntent = createScanIntent(context);
        adapter.getBluetoothLeScanner().startScan(filters, settings, scanIntent);

        org.linphone.mediastream.Log.d("haha_catch", "startBleDetect");
    }

    @TargetApi(26)
    private static PendingIntent createScanIntent(Context context) {
        Intent intent = new Intent("com.torsano.accesscontrol.BleCatchService");
        intent.setPackage(context.getPackageName());
        // getForegroundService needs API 26, hence the O target; FLAG_UPDATE_CURRENT reuses one
        // matching intent across calls.
        return PendingIntent.getForegroundService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static synchronized void stopScan(Context context){
        scanning = false;
        BluetoothAdapter adapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With Bluetooth off the scanner is not touched, but the flag has already been cleared.
        if( !adapter.isEnabled() ) {
            return;
        }

        PendingIntent scanIntent = createScanIntent(context);
        adapter.getBluetoothLeScanner().stopScan(scanIntent);
        org.linphone.mediastream.Log.d("haha catch", "closeBleDetector");
    }

    
}
