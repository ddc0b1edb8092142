/*
 * Delivers scan results to registered ScanListener objects. It reads the status code, message,
 * timeout flag and device list from the keys BleReceiver writes. It then calls onDevicesScanned on
 * each live listener and removes collected ones. Registration uses a tag-keyed static map of weak
 * references that is created on the first addListener call.
 */
package com.torsano.visitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsano.visitor.listener.ScanListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScanReceiver extends BroadcastReceiver {
    private static Map<String, WeakReference<ScanListener>> scanListeners;

    public static void addListener(String tag, ScanListener listener){
        if (scanListeners == null){
            scanListeners = new HashMap<>();
        }
        scanListeners.put(tag, new WeakReference<ScanListener>(listener));
    }

    public static void removeListener(String tag){
        if (scanListeners == null || scanListeners.size() < 1){
            return;
        }
        scanListeners.remove(tag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null){
            return;
        }
        // The code is not normalized here; it is passed on as received, with 0 when the extra is
        // missing.
        int code = intent.getIntExtra("extra_status_code", 0);
        String msg = intent.getStringExtra("extra_status_msg");
        boolean isScanTimeout = intent.getBooleanExtra("extra_is_scan_timeout", false);
        ArrayList devices = null;
        try {
            // This is a raw ArrayList. If the extra is missing or cannot be read, it stays null
            // and listeners receive null.
            devices = intent.getParcelableArrayListExtra("extra_scan_device_device_list");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (scanListeners != null) {
            Iterator<Map.Entry<String, WeakReference<ScanListener>>> iterator = scanListeners.entrySet().iterator();
            try {
                // An exception thrown by a listener is caught outside the loop, so the listeners
                // after it are skipped for this broadcast.
                while (iterator.hasNext()) {
                    WeakReference<ScanListener> l = iterator.next().getValue();
                    if (l != null && l.get() != null) {
                        l.get().onDevicesScanned(code, msg, devices, isScanTimeout);
                    } else {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
