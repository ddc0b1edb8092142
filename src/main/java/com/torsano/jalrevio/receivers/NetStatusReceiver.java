/*
 * Reacts to connectivity broadcasts by checking the active network. When connected, it starts the
 * offline door record upload service, tells the static listeners the network is up, and sends the
 * local netvalid broadcast, which ServiceUpdateReceiver handles by refreshing house info and
 * letter boxes when due.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听广播
 */
public class NetStatusReceiver extends BroadcastReceiver {
    private static List<NetStatusListener> listeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        //网络可用时立即上传未上传的记录
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and that is treated the same
        // as disconnected.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected()) {
            Intent uploadIntent = new Intent(
                    "com.dycommunity.accesscontrol.action.UPLOAD_OFFLINE_DOOR_RECORD");
            uploadIntent.addCategory(
                    "com.torsano.accesscontrol.category.UPLOAD_OFFLINE_DOOR_RECORD");
            // Limiting the intent to this app's package makes it resolve only to this app's
            // service, as Android 5.0 and later require for startService.
            uploadIntent.setPackage(context.getPackageName());
            context.startService(uploadIntent);
            // Sent on every connected broadcast rather than only on a change, so listeners can
            // receive true several times in a row.
            notifyNetwork(true);
            ServiceUpdateReceiver.sendLocalBroadcast("com.torsano.jalrevio.update.netvalid");
        } else {
            notifyNetwork(false);
        }
    }

    private void notifyNetwork(boolean isActive) {
        if (listeners != null) {
            for (NetStatusListener listener : listeners) {
                listener.onNetworkChanged(isActive);
            }
        }
    }


    /**
     * The list is created lazily and does not reject duplicates.
     */
    public static void addListener(NetStatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Removes one occurrence and nulls the list when it empties, so notifyNetwork then does
     * nothing.
     */
    public static void removeListener(NetStatusListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    public interface NetStatusListener {
        void onNetworkChanged(boolean isActive);
    }
}
