package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.util.MyLogger;

/**
 * Notes when the phone's screen goes off (the hub service registers it for ACTION_SCREEN_OFF).
 */
public class PhoneScreenReceiver extends BroadcastReceiver {
    private static volatile long lastScreenOffTime;

    /** When the screen last went off (ms), 0 when it did not since start. */
    public static long getLastScreenOffTime() {
        return lastScreenOffTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            lastScreenOffTime = System.currentTimeMillis();
            MyLogger.kLog().d("Screen off");
        }
    }
}
