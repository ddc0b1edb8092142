/*
 * Restarts the app's background services from the callbacks of a notification listener. Creating
 * the listener, connecting it, receiving a removal through the two-argument overload and receiving
 * a posted notification through the one-argument overload each call startBackgroundServices. That
 * method starts the door-device service and the talkback service when ScreenUtils reports that
 * they are not running. The other overrides only log and then delegate to
 * NotificationListenerService.
 */
package com.torsano.accesscontrol.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.talleno.talkback.LinphoneService;
import com.torsano.lib.helper.ScreenUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DService extends NotificationListenerService {
    public DService() {
        Log.i("DService", "DService()");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("DService", "attachBaseContext");
        // Running the check here starts the services as soon as the system creates the listener,
        // before onListenerConnected, which runs the check again.
        startBackgroundServices();
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        Log.i("DService", "onNotificationRankingUpdate");
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
        Log.i("DService", "onInterruptionFilterChanged");
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        Log.i("DService", "getActiveNotifications");
        return super.getActiveNotifications();
    }

    @Override
    public StatusBarNotification[] getActiveNotifications(String[] strings) {
        Log.i("DService", "getActiveNotifications");
        return super.getActiveNotifications(strings);
    }

    @Override
    public RankingMap getCurrentRanking() {
        Log.i("DService", "getCurrentRanking");
        return super.getCurrentRanking();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        startBackgroundServices();
        Log.i("DService", "onListenerConnected");
    }

    /**
     * Each intent names an action and is limited to this package, so only this app's components
     * can receive it. If the first intent reaches DeviceService, its DIRE_EXECUTE handler
     * dispatches nothing for execute_type 0, so this start only creates that service and registers
     * its screen and sensor listeners.
     */
    private void startBackgroundServices() {
        if (!ScreenUtils.isServiceRunning(this, DeviceService.class)) {
            Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
            intent.putExtra("execute_type", 0);
            intent.setPackage(getPackageName());
            startService(intent);
        }
        if (!ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            Intent linphoneIntent = new Intent("com.talleno.talkback.action.TALKBACKSERVICE");
            linphoneIntent.setPackage(getPackageName());
            startService(linphoneIntent);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        // The superclass version forwards to the one-argument overload below, so one removal is
        // logged twice and then the services are rechecked.
        super.onNotificationRemoved(sbn, rankingMap);
        Log.i("DService", "onNotificationRemoved");
        startBackgroundServices();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // This overload does not recheck the services; that happens only in the two-argument
        // version above.
        Log.i("DService", "onNotificationRemoved");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        // The superclass forwards to the one-argument overload below, which is where each posted
        // notification triggers the service check.
        super.onNotificationPosted(sbn, rankingMap);
        Log.i("DService", "onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap)");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i("DService", "onNotificationPosted(StatusBarNotification sbn)");
        startBackgroundServices();
        Log.d("DService", "sbn== " + sbn.getPackageName());
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
        Log.i("DService", "onListenerHintsChanged");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("DService", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("DService", "onBind");
        // Returning the superclass binder is what lets the system connect this listener; returning
        // null would mean no notification callbacks arrive.
        return super.onBind(intent);
    }
}
