/*
 * Broadcast receiver that reacts to four kinds of broadcast: Wi-Fi signal changes, network state
 * changes, Wi-Fi on/off, and one custom action. It logs each under plugin_trace and shows a short
 * toast for most. It holds no state; each onReceive call picks a branch by comparing the intent's
 * action string, and it ignores any action that doesn't match.
 */
package com.jalrevio.hostplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

public class TestBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must be non-null; an intent without an action throws here before any branch
        // runs.
        if(intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)){
            Log.v("plugin_trace","host action ="+WifiManager.RSSI_CHANGED_ACTION);
        }else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only DISCONNECTED and CONNECTED are handled; other states, such as CONNECTING, pass
            // without log or toast.
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)){
                Log.v("plugin_trace","host action ="+NetworkInfo.State.DISCONNECTED);
                Toast.makeText(context, "host  wifi网络连接断开", Toast.LENGTH_SHORT).show();
            }else if (info.getState().equals(NetworkInfo.State.CONNECTED)){
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                // The SSID is read from WifiManager when the broadcast arrives, not from the
                // intent.
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                Toast.makeText(context, "host 连接到网络 " + wifiInfo.getSSID(), Toast.LENGTH_SHORT).show();
                Log.v("plugin_trace","host action ="+NetworkInfo.State.CONNECTED);
            }
        }else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            // When the extra is absent, the default is WIFI_STATE_DISABLED, so the Wi-Fi-off toast
            // shows; the enabling and disabling states in between are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED){
                // 1 and 3 are the values of WIFI_STATE_DISABLED and WIFI_STATE_ENABLED.
                Log.v("plugin_trace","host action =1");
                Toast.makeText(context, "host 系统关闭wifi", Toast.LENGTH_SHORT).show();
            }else if (wifiState == WifiManager.WIFI_STATE_ENABLED){
                Log.v("plugin_trace","host action =3");
                Toast.makeText(context, "host 系统开启wifi", Toast.LENGTH_SHORT).show();
            }
        }else if (intent.getAction().equals("com.android.activity.MY_BROADACTION")){
            Log.v("plugin_trace","host action = com.android.activity.MY_BROADACTION");
            Toast.makeText(context,"host 自定义action：：MY_BROADACTION", Toast.LENGTH_SHORT).show();
        }
    }
}
