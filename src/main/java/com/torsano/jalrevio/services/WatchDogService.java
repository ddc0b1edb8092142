/*
 * Foreground service that keeps an ongoing notification up while it runs and reacts to two start
 * actions. onCreate posts the notification before any start command is handled; onStartCommand
 * either opens ForeActivity when the app has no top activity or stops the service, and returns
 * START_STICKY. On destruction it asks AccessServiceHelper to refresh permissions unless
 * DeviceService is still running.
 */
package com.torsano.jalrevio.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.test.ForeActivity;
import com.torsano.jalrevio.session.AccessServiceHelper;

public class WatchDogService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }
    private void showForegroundNotification() {
        // Tapping the notification brings up MainActivity: NEW_TASK is needed from a service
        // context, and CLEAR_TOP drops activities above an existing MainActivity.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setPackage(getPackageName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses an existing pending intent with request code 0 and replaces
        // its extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getText(R.string.door_service_launched))
                .setSmallIcon(R.drawable.ic_oe_app)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();

        // Calling startForeground again with the same id would update this notification rather
        // than add one.
        startForeground(9999, notification);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.dycommuity.jalrevio.service_watch_on":
                    // ForeActivity is launched only when no activity is on top, so an open app is
                    // not interrupted; NEW_TASK is required because the start comes from a
                    // service.
                    if (App.from(this).getTopActivity() == null) {
                        Intent foreIntent = new Intent(this, ForeActivity.class);
                        foreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(foreIntent);
                    }
                    break;
                case "com.dycommuity.jalrevio.service_watch_off":
                    // stopSelf ends the service despite the sticky return below, since an
                    // explicitly stopped service is not restarted.
                    stopSelf();
                    break;
            }
        }

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Permissions are refreshed only while DeviceService is not running.
        if(!ScreenUtils.isServiceRunning(this, DeviceService.class)){
            AccessServiceHelper.refreshPermissions(this);
        }
        super.onDestroy();
    }

}
