/*
 * attach must run before the module's broadcasts can be received: it stores the Application and
 * registers five receivers once, with bleReceiver serving as the registered flag.
 * unregisterReceivers undoes this and clears all five fields, so a later attach registers fresh
 * receivers. The stored Application outlives unregistering and is what LocalBroadcasts reaches
 * through getContext. Both methods synchronize on the class, so registering and unregistering
 * never interleave.
 */
package com.torsano.visitor;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torsano.visitor.receivers.AuthReceiver;
import com.torsano.visitor.receivers.BindDeviceReceiver;
import com.torsano.visitor.receivers.BleReceiver;
import com.torsano.visitor.receivers.OpenDoorReceiver;
import com.torsano.visitor.receivers.ScanReceiver;

/**
 * Holds the Application for the visitor module and registers its receivers: BleReceiver and
 * OpenDoorReceiver on the access-control broadcasts, the others on local broadcasts.
 */
public class ReceiverManager {
    /**
     * Only non-null values are assigned, so once set the application can be replaced but never
     * cleared.
     */
    private static Application application;
    private static BleReceiver bleReceiver;
    private static OpenDoorReceiver openDoorReceiver;
    private static ScanReceiver scanReceiver;
    private static AuthReceiver authReceiver;
    private static BindDeviceReceiver bindDeviceReceiver;

    /**
     * Keeps the Application and registers the receivers once; later calls do nothing more.
     */
    public static synchronized void attach(Application app) {
        setApplication(app);
        // This runs after storing app: a null app with none stored earlier leaves nothing
        // registered, and any repeat call returns here because bleReceiver is already set.
        if (bleReceiver != null || application == null) {
            return;
        }
        bleReceiver = new BleReceiver();
        IntentFilter bleFilter = new IntentFilter();
        bleFilter.addAction("com.torsano.accesscontrol.action_scan_result_01_community");
        bleFilter.addAction("com.torsano.accesscontrol.action_scan_result_service_01_community");
        // Registered on the Application rather than an activity, so the receiver stays active past
        // any one screen.
        application.registerReceiver(bleReceiver, bleFilter);

        openDoorReceiver = new OpenDoorReceiver();
        application.registerReceiver(openDoorReceiver,
                new IntentFilter("com.torsano.accesscontrol.action_open_result_01_community"));

        // These three receive only broadcasts sent inside this app through LocalBroadcastManager,
        // such as those from LocalBroadcasts.send.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(application);
        scanReceiver = new ScanReceiver();
        lbm.registerReceiver(scanReceiver, new IntentFilter("com.torsano.visitor.scan.devices.result_01_community"));
        authReceiver = new AuthReceiver();
        IntentFilter authFilter = new IntentFilter();
        authFilter.addAction("com.torsano.visitor.auth.chg_01_community");
        authFilter.addAction("com.torsano.visitor.auth.timeout_01_community");
        authFilter.addAction("com.torsano.visitor.compute.auth.time_01_community");
        lbm.registerReceiver(authReceiver, authFilter);
        bindDeviceReceiver = new BindDeviceReceiver();
        lbm.registerReceiver(bindDeviceReceiver, new IntentFilter("com.torsano.visitor.binded.device_01_community"));
    }

    public static synchronized void unregisterReceivers() {
        // Returns early when attach never registered anything, or after an earlier unregister has
        // cleared the receivers.
        if (bleReceiver == null || application == null) {
            return;
        }
        try {
            application.unregisterReceiver(bleReceiver);
            application.unregisterReceiver(openDoorReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(application);
        lbm.unregisterReceiver(scanReceiver);
        lbm.unregisterReceiver(authReceiver);
        lbm.unregisterReceiver(bindDeviceReceiver);
        // Clearing bleReceiver is what lets the next attach register everything again.
        bleReceiver = null;
        openDoorReceiver = null;
        scanReceiver = null;
        authReceiver = null;
        bindDeviceReceiver = null;
    }

    public static void setApplication(Application app) {
        if (app != null) {
            application = app;
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        // Returns null until attach or setApplication has stored an Application.
        return application == null ? null : application.getApplicationContext();
    }
}
