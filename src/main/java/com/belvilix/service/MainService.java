package com.belvilix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started once the door-bell cloud login has succeeded; it keeps the app's
 * P2P session (set up by DoorbellApiImpl.initP2P) alive while the user stays logged in.
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
