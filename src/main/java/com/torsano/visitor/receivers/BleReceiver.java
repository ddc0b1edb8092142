/*
 * Turns access-control BLE broadcasts into this app's local broadcasts. Scan results and open-door
 * results are repackaged under new action names and extra keys and sent with
 * LocalBroadcastManager. The scan keys are the ones ScanReceiver reads. The service action is
 * instead sent back to this app's own package and started as a service.
 */
package com.torsano.visitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torsano.lib.helper.EasyLog;

import java.util.ArrayList;

public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String act = intent.getAction();
        if (TextUtils.isEmpty(act)) {
            return;
        }
        // Every non-empty action is logged, including ones that are then ignored.
        EasyLog.debug("bleReceiver action = " + act);
        switch (act) {
            case "com.torsano.accesscontrol.action_scan_result_01_community":
                handleScanResult(context, intent);
                break;
            case "com.torsano.accesscontrol.action_open_result_01_community":
                handleOpenResult(context, intent);
                break;
            case "com.torsano.accesscontrol.action_scan_result_service_01_community":
                // Setting the package makes startService look for the service only inside this
                // app. The original intent is reused, so all of its extras reach the service.
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            default:
                break;
        }
    }

    private void handleScanResult(Context context, Intent intent) {
        // A missing extra reads as 0.
        int code = intent.getIntExtra("extra_scan_status_code", 0);
        String msg = intent.getStringExtra("extra_msg");
        boolean isScanTimeout = intent.getBooleanExtra("extra_is_scan_timeout", false);
        ArrayList devices = null;
        try {
            // If reading the list fails, devices stays null and a null list is forwarded.
            devices = intent.getParcelableArrayListExtra("extra_devices");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int statusCode = 0;
        // Only code 1 is kept as 1; every other value, such as 2 or -1, becomes 0.
        switch (code) {
            case 1:
                statusCode = 1;
                break;
            default:
                statusCode = 0;
                break;
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent i = new Intent("com.torsano.visitor.scan.devices.result_01_community");
        i.putExtra("extra_status_code", statusCode);
        i.putExtra("extra_status_msg", msg);
        i.putExtra("extra_is_scan_timeout", isScanTimeout);
        // These keys match the ones ScanReceiver reads: extra_status_code, extra_status_msg,
        // extra_is_scan_timeout and extra_scan_device_device_list.
        i.putParcelableArrayListExtra("extra_scan_device_device_list", devices);
        lbm.sendBroadcast(i);
    }

    private void handleOpenResult(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        int code = intent.getIntExtra("extra_open_status_code", 0);
        String msg = intent.getStringExtra("extra_msg");
        int statusCode = 0;
        // As with scan results, 1 stays 1 and any other open code becomes 0.
        switch (code) {
            case 1:
                statusCode = 1;
                break;
            default:
                statusCode = 0;
                break;
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent i = new Intent("com.torsano.visitor.open.door.result_01_community");
        i.putExtra("extra_status_code", statusCode);
        i.putExtra("extra_status_msg", msg);
        lbm.sendBroadcast(i);
    }
}
