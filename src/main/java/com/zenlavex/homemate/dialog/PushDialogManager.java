/*
 * Hands out one shared instance, created by the synchronized getInstance on first call. showDialog
 * takes a push message and does nothing with it.
 */
package com.zenlavex.homemate.dialog;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class PushDialogManager {
    private static PushDialogManager sInstance;

    public static synchronized PushDialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushDialogManager();
        }
        return sInstance;
    }

    public void showDialog(InfoPushMsg infoPushMsg) {
    }
}
