package com.talleno.talkback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.linphone.LinphoneManager;

/**
 * Hosts the Linphone core for talkback calls; started and stopped by TalkBackApi with the action
 * com.talleno.talkback.action.TALKBACKSERVICE.
 */
public class LinphoneService extends Service {
    private static LinphoneService instance;
    private static boolean ready;

    /**
     * The service has been created.
     */
    public static boolean isInited() {
        return instance != null;
    }

    /**
     * The service is created and its Linphone manager exists.
     */
    public static boolean isRunning() {
        return instance != null && LinphoneManager.isInstanciated();
    }

    /**
     * The Linphone core has finished starting.
     */
    public static boolean isReady() {
        return isRunning() && ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LinphoneManager.createAndStart(this);
        ready = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ready = false;
        instance = null;
        LinphoneManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
