/*
 * Handles screen on and off broadcasts and forwards each to an optional listener. Screen on also
 * sends an in-package elevator broadcast, and screen off launches an in-package activity by action
 * in a new task. The screenOn flag records the last state seen and starts as true.
 */
package com.torsano.accesscontrol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenStateReceiver extends BroadcastReceiver {
    //screen状态广播接收者
    private boolean screenOn = true;
    /**
     * Optional: when it is null, broadcasts are still handled, just without callbacks.
     */
    private ScreenListener listener;

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            //开屏
            if (listener != null) {
                listener.onScreenOn();
            }
            Log.i("haha", "OnePixelActivity screenOn");
            // The listener runs before this flag flips, so a listener that calls isScreenOn inside
            // onScreenOn or onScreenOff still sees the previous state.
            screenOn = true;
            Intent elevatorIntent = new Intent("com.dycommunity.accesscontrol.action.ACTION_SCREEN_ELEVATOR");
            elevatorIntent.setPackage(context.getPackageName());
            context.sendBroadcast(elevatorIntent);

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            //锁屏

            if (listener != null) {
                listener.onScreenOff();
            }
            Log.i("haha", "OnePixelActivity screenOff");
            Intent newIntent = new Intent("com.dycommuity.jalrevio.activity.watchdog");
            // NEW_TASK is required because the start comes from a receiver context rather than an
            // activity.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setPackage(context.getPackageName());
            context.startActivity(newIntent);
            screenOn = false;
        }

    }

    /**
     * 是不是开屏
     */
    public boolean isScreenOn() {
        return screenOn;
    }
}
