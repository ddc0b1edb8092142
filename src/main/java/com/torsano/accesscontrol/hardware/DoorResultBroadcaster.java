/*
 * Reports scan and door-open outcomes to the app's own components. Scan results are sent as
 * intents that start a service with a fixed action, while open results go out as broadcasts; both
 * are limited to this package. Status code 1 marks success and 0 failure, and a successful scan
 * carries a parcelable device list built from entries with a non-null callback and de-duplicated
 * by unique id.
 */
package com.torsano.accesscontrol.hardware;

import android.content.Context;
import android.content.Intent;

import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.model.TallenoDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoorResultBroadcaster {

    /**
     * The failure reason travels in extra_msg; the timeout variant below sends no message.
     */
    public static void  broadcastScanFailure(Context context, String reason, boolean isScanTimeout) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_msg", reason);
            intent.putExtra("extra_scan_status_code", 0);
            intent.putExtra("extra_is_scan_timeout", isScanTimeout);
            startResultService(context, intent);
        }
    }

    public static void broadcastScanTimeout(Context context, boolean isScanTimeout) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_scan_status_code", 0);
            intent.putExtra("extra_is_scan_timeout",isScanTimeout);
            startResultService(context, intent);
        }
    }

    /**
     * A null or empty list still sends a success code with an empty device list; entries without a
     * callback are left out.
     */
    public static void broadcastScanSuccess(Context context, List<ScanManager.DeviceEntry> scanResults, boolean isScanTimeout) {
        if (context != null) {
            int size = scanResults == null ? 0 : scanResults.size();
            ArrayList devices = new ArrayList(size);
            if (size > 0) {
                Iterator iterator = scanResults.iterator();

                while (iterator.hasNext()) {
                    ScanManager.DeviceEntry entry =(ScanManager.DeviceEntry) iterator.next();
                    if (entry != null && entry.getCallback() != null) {
                        devices.add(new TallenoDevice(entry));
                    }
                }

                // Later duplicates are removed, so the first entry for each unique id is the one
                // reported.
                removeDuplicateDevices(devices);
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_devices", devices);
            intent.putExtra("extra_scan_status_code", 1);
            intent.putExtra("extra_is_scan_timeout", isScanTimeout);
            startResultService(context, intent);
        }
    }

    /**
     * Both scan paths end here; action and package are set here, replacing whatever the caller
     * set.
     */
    public static void startResultService(Context context, Intent intent) {
        if (context != null && intent != null) {
            intent.setAction("com.torsano.accesscontrol.action_scan_result_service_01_community");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    public static void broadcastOpenFailure(Context context, String reason) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_msg", reason);
            intent.putExtra("extra_open_status_code", 0);
            sendOpenResult(context, intent);
        }
    }

    /**
     * Success carries only status code 1 and no device data.
     */
    public static void broadcastOpenSuccess(Context context, List<ScanManager.DeviceEntry> scanResults) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_open_status_code", 1);
            sendOpenResult(context, intent);
        }
    }

    public static void sendOpenResult(Context context, Intent intent) {
        if (context != null && intent != null) {
            intent.setAction("com.torsano.accesscontrol.action_open_result_01_community");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Keeps the first item for each getUniqueId and removes later ones in place through the
     * iterator. [A(id1), B(id2), C(id1)] becomes [A, B]. Null items stay, a null id is a valid
     * HashMap key so such items are de-duplicated among themselves, and lists shorter than 2 are
     * untouched.
     */
    public static void removeDuplicateDevices(ArrayList<TallenoDevice> devices) {
        if (devices != null && devices.size() >= 2) {
            Iterator iterator = devices.iterator();
            Map map = new HashMap(devices.size());

            while (iterator.hasNext()) {
                TallenoDevice item = (TallenoDevice) iterator.next();
                if (item != null) {
                    String key = item.getUniqueId();
                    Object value = map.get(key);
                    if (value != null) {
                        iterator.remove();
                    } else {
                        map.put(key, item);
                    }
                }
            }

            if (map.size() > 0) {
                map.clear();
            }
        }

    }
}
