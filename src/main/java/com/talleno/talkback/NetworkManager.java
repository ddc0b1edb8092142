/*
 * Broadcast receiver that forwards connectivity changes to LinphoneManager. It reads the
 * no-connectivity extra, which defaults to false when absent. It calls connectivityChanged with
 * the ConnectivityManager and that flag only when LinphoneManager reports it is instantiated.
 */
package com.talleno.talkback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.linphone.LinphoneManager;

public class NetworkManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false);
        if (LinphoneManager.isInstanciated())
            LinphoneManager.getInstance().connectivityChanged(cm, noConnectivity);
    }

}
