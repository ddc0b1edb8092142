/*
 * Reacts to the system screen-on and screen-off broadcasts. Each event first goes to the optional
 * ScreenListener. Screen-on then sends a broadcast within this app, and screen-off starts an
 * activity of this package by its action. The screenOn field keeps the most recent event.
 */
package com.torsano.accesscontrol.cnew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenStateReceiver extends BroadcastReceiver
{
    private boolean screenOn = true;
    private ScreenListener listener;

    public interface ScreenListener
    {
        public void onScreenOn();
        public void onScreenOff();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action= intent.getAction();
        // 开屏
        if (Intent.ACTION_SCREEN_ON.equals(action))
        {
            if(listener!=null)
                listener.onScreenOn();
            Log.i("haha", "OnePixelActivity screenOn");
            screenOn = true;
            Intent elevatorIntent = new Intent();
            elevatorIntent.setAction("com.dycommunity.accesscontrol.action.ACTION_SCREEN_ELEVATOR");
            // setPackage limits delivery to receivers in this app's own package.
            elevatorIntent.setPackage(context.getPackageName());
            context.sendBroadcast(elevatorIntent);
        }
        // 锁屏
        else if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            if(listener!=null)
                listener.onScreenOff();
            Log.i("haha", "OnePixelActivity screenOff");
            Intent watchdogIntent = new Intent();
            watchdogIntent.setAction("com.dycommuity.jalrevio.activity.watchdog");
            // FLAG_ACTIVITY_NEW_TASK is needed here because the context given to a receiver is not
            // an Activity.
            watchdogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            watchdogIntent.setPackage(context.getPackageName());
            context.startActivity(watchdogIntent);
            screenOn = false;
        }
    }

}
