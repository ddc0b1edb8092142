/*
 * Turns an upload request into a service start within the same app, through one process-wide
 * instance. upload() builds an Intent limited to this package, carrying the MessageBase as an
 * extra, and starts the matching service. A separate static accessor lazily creates one Handler
 * bound to the main looper.
 */
package com.torsano.accesscontrol.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torsano.accesscontrol.model.MessageBase;

public class UploadManager {

    private static UploadManager instance;
    private static Handler mainHandler = null;

    public static boolean enabled = true;

    private Context context;

    /**
     * The first call creates the instance; later calls return it whatever context they pass.
     */
    public static UploadManager getInstance(Context context) {
        if(instance == null) {
            instance = new UploadManager(context);
        }
        return instance;
    }

    private UploadManager(Context context) {
        super();
        // Only the application context is kept, so a short-lived component passed in is not held
        // by the singleton.
        this.context = context.getApplicationContext();
        String packageName = context.getPackageName();
    }

    public static Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public void upload(int what, MessageBase extra) {
        Intent intent = null;
        // Kinds 1 and 3 both start the door-record upload service; any other kind does nothing.
        switch (what) {
            case 1:
            case 3:
                intent = new Intent("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD");
                intent.addCategory("com.torsano.accesscontrol.category.UPLOAD_DOOR_RECORD");
                intent.putExtra("extra_config", extra);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
                break;
        }

    }
}
