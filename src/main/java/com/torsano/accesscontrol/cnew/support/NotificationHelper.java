/*
 * Posts and clears a single app notification and plays a short vibration, through a lazily created
 * process-wide instance. The notify overloads fill in defaults and all end in showNotification.
 * showNotification builds a PendingIntent and a sound URI from a raw resource, then posts a
 * high-priority notification under one fixed id. cancelNotification removes that same id, and the
 * NotificationManager is fetched on first use by either path.
 */
package com.torsano.accesscontrol.cnew.support;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.torsano.accesscontrol.R;

public class NotificationHelper {

    private Context context;
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile NotificationHelper instance;
    private static final Object lock = new Object();
    private NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        // Holding the application context keeps the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public void notify(@NonNull Integer content) {
        notify(null, content, null, "");
    }

    public void notify(Integer title, @NonNull Integer content, Integer sound) {
        notify(title, content, sound, "");
    }

    public void notify(Integer title, @NonNull Integer content, Integer sound, String action) {
        // An empty or null action leaves intent null, so showNotification substitutes its default
        // action.
        Intent intent = TextUtils.isEmpty(action) ? null : new Intent(action);
        showNotification(null == title ? R.string.app_name : title,
                content,
                sound,
                intent);
    }

    public void showNotification(Integer title, @NonNull Integer content, Integer sound, Intent intent) {
        int titleRes = (null == title) ? R.string.app_name : title;
        int soundRes = (null == sound) ? R.raw.failure : sound;
        // When no intent is given, a fixed default action is used; setPackage limits resolution to
        // this app, and NEW_TASK is needed to start an activity from a non-activity context.
        intent = (null == intent) ? new Intent("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK")
                : intent;
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // Builds an android.resource URI from the package name and the sound's resource id.
        Uri uri = Uri.parse(String.format("android.resource://%1s/%1d", context.getPackageName(), soundRes));

        builder.setSmallIcon(R.drawable.ic_oe_app)
                .setContentTitle(context.getText(titleRes))
                .setContentText(context.getText(content))
                .setTicker(context.getText(content))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setSound(uri);

        ensureNotificationManager();
        try {
            // Every notification uses id 168, so each call replaces the previous one; any failure
            // while posting is printed and swallowed.
            notificationManager.cancel(168);
            notificationManager.notify(168, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动2
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Starts at once, vibrates 200 ms, pauses 300 ms, then vibrates 400 ms; -1 means the
        // pattern does not repeat.
        long[] pattern = {0, 200, 300, 400}; // OFF/ON/OFF/ON...
        vibrator.vibrate(pattern, -1);
    }

    public void cancelNotification() {
        ensureNotificationManager();
        notificationManager.cancel(168);
    }

    private void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

}
