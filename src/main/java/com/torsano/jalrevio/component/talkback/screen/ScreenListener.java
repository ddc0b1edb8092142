/*
 * Relays the system ACTION_USER_PRESENT broadcast, sent when the user unlocks the device, to one
 * OnUserPresentListener. The constructor only builds the inner receiver. registerListener stores
 * the callback and registers that receiver on the given context, and unregisterListener removes it
 * again, so each unregister must follow a register.
 */
package com.torsano.jalrevio.component.talkback.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torsano.lib.helper.EasyLog;

public class ScreenListener {
    private Context context;
    private OnUserPresentListener listener;
    private ScreenReceiver screenReceiver;

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the user-present action is acted on. listener is assigned in registerListener
            // before the receiver is registered.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                EasyLog.info("Double_ScreenListener", "onReceive() ACTION_USER_PRESENT enter.");
                listener.onUserPresent();
            }
        }
    }

    public interface OnUserPresentListener {
        void onUserPresent();
    }

    public ScreenListener(Context context){
        this.context = context;
        // The receiver is created once and reused, so unregisterListener removes the same instance
        // that registerListener added.
        screenReceiver = new ScreenReceiver();
    }

    public void registerListener(OnUserPresentListener listener){
        EasyLog.info("Double_ScreenListener", "registerListener() enter.");
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public void unregisterListener(){
        EasyLog.info("Double_ScreenListener", "registerListener() enter.");
        // Call this only after registerListener, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(screenReceiver);

    }
}
