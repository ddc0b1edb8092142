/*
 * Foreground service that takes batches of Bluetooth LE scan results delivered by the system in
 * intents. It matches each result against a DeviceFilter that is built on first use, and stores
 * the matches in ScanResultCache. Every handled start command re-arms a ten-second timer on the
 * main looper, so the service stops itself once deliveries pause for that long. The filter is
 * created once from stored configuration and kept for the life of the service.
 */
package com.torsano.accesscontrol.cnew.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.torsano.accesscontrol.R;
import com.torsano.accesscontrol.cnew.support.ConfigStore;
import com.torsano.accesscontrol.connection.core.ScanResultCache;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.open.WirelessAccessHandler;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class BleCatchService extends Service {
    DeviceFilter filter = null;
    Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground as soon as the service is created, using a fixed notification id
        // and channel id.
        startForeground(918329, new Notification.Builder(this, "miscellaneous")
                .setContentText("发现附近有门禁设备")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_oe_app))
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // With no action or no stored configuration there is nothing to match against, so the
            // intent is passed on unprocessed.
            if (intent.getAction() == null || getFilter() == null) {
                logMessage("emptyAction or ruleSupport");
                return super.onStartCommand(intent, flags, startId);
            }
            DeviceFilter scannerSupport = getFilter();
            // These are the extras the platform puts on a scan PendingIntent. A missing error code
            // (-1) means the intent carries results.
            int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
            int cAction = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);
            if (errorCode == -1) {
                List<ScanResult> scanResults = (List<ScanResult>) intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                if (scanResults != null && !scanResults.isEmpty()) {
                    for (ScanResult result : scanResults) {
                        // The filter receives the BluetoothDevice and the raw advertisement bytes;
                        // a null return means the result is not a device of interest.
                        DeviceRecord deviceRecord = scannerSupport.findDevice(result.getDevice(), result.getScanRecord().getBytes());
                        if (deviceRecord != null) {
                            logMessage("find ble " + deviceRecord.getAddress() + "  " + deviceRecord.getRssi());
                            // Only recognized results are cached, and the RSSI comes from the scan
                            // result rather than from the record.
                            ScanResultCache.addScanRecord(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi(), deviceRecord);
                        }
                    }
                }
            } else {
                logMessage("errorCode " + errorCode);
            }
            scheduleStop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            scheduleStop();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleStop() {
        // Removing the pending stop before posting it again makes each delivery push the stop
        // back. For example, deliveries at 0 s and 6 s stop the service at 16 s.
        handler.removeCallbacks(stopTask);
        handler.postDelayed(stopTask, 10000);

    }

    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private void logMessage(String message) {
        Log.i("haha_catch", message);
    }

    private DeviceFilter getFilter() {
        // The filter is cached after the first success. While no configuration is stored under key
        // 1, this returns null and the lookup repeats on the next start.
        if (filter == null) {
            LabeledDeviceConfig cfg = (LabeledDeviceConfig) ConfigStore.getInstance(this).getConfig(1);
            if (cfg == null) {
                return null;
            }
            filter = new WirelessAccessHandler(cfg);
        }
        return filter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("haha","service onDestroy");
    }
}
