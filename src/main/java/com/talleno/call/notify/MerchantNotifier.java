/*
 * Posts one high-priority notification whose tap sends a package-local broadcast carrying the
 * caller's Intent, instead of opening that Intent directly. Every notification uses the same id,
 * so a new one replaces the last, and cancelNotification removes whichever is shown.
 */
package com.talleno.call.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talleno.call.R;
import com.torsano.lib.helper.EasyLog;

public class MerchantNotifier {
    private int notificationId = 520;
    private NotificationManager notificationManager;
    private Context context;
    private int  requestCode = 0;

    public MerchantNotifier(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    public void showNotification(Intent intent, String title, String content) {
        // Incremented before the null check, so rejected calls still use up a request code.
        requestCode++;
        EasyLog.info("MerchantNotifiManager", "showNotification() enter， mRequestCode = " + requestCode);
        if (intent == null) {
            EasyLog.errorWithTag("MerchantNotifiManager", "showNotification() intent is null.");
            return;
        }

        // setFlags replaces the caller's own flags on the Intent it passed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent launch = new Intent("com.talleno.call.manager.notifi");
        launch.putExtra("merchant_intent", intent);
        launch.setPackage(context.getPackageName());
        //noinspection ResourceType
        PendingIntent launchIntent = PendingIntent.getBroadcast(context, (requestCode % 1000), launch, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(launchIntent);

        notificationManager.notify(notificationId, builder.build());
    }
    
    public void cancelNotification() {
    	EasyLog.info("MerchantNotifiManager", "cancelMerchantNotification() enter.");
        notificationManager.cancel(notificationId);
    }
}
