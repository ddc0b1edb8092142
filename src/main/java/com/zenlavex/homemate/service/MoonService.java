/*
 * Keep-alive watcher service. Each start creates or resets a KeepAliveHelper, and when the helper
 * reports a disabled status, KeepLiveManager wakes the app, tagged with this class's simple name.
 */
package com.zenlavex.homemate.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.zenlavex.homemate.core.keeplive.KeepLiveManager;
import com.zenlavex.homemate.model.keepalive.KeepAliveHelper;

/**
 * 监测是否存活
 */
public class MoonService extends BaseService {
    private KeepAliveHelper keepAlive;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only on API 18 to 25 does the service run in the foreground with an empty notification
        // and also start TempService.
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT <= 25) {
            startForeground(1, new Notification());
            startService(new Intent(this, TempService.class));
        }
        if (keepAlive == null) {
            keepAlive = new KeepAliveHelper() {
                @Override
                public void onStatusChanged(boolean isEnabled) {
                    if (!isEnabled) {
                        KeepLiveManager.wakeUp(MoonService.this.getApplicationContext(), MoonService.class.getSimpleName());
                    }
                }
            };
        } else {
            // On later starts the existing helper is reset and reused instead of building another
            // one.
            keepAlive.reset();
        }
        keepAlive.setEnabled(false);
        return START_STICKY;
    }
}
