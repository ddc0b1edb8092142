/*
 * Opens TestActivity for every broadcast received, adding an IntentFilter extra only for
 * particular intent data.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsano.jalrevio.component.test.TestActivity;

/**
 * 秘密广播收发器
 */
public class SecretReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent logIntent = new Intent(context, TestActivity.class);
        String data = intent.getDataString();
        // The extra is added only when the data string contains "01201" and not "01202"; otherwise
        // the activity opens without it.
        if(data != null && (!data.contains("01202") && data.contains("01201"))) {
            logIntent.putExtra("IntentFilter", "Talleno.Community.DOOR.TEST2");
        }
        // A receiver's context is not an activity, so NEW_TASK is needed to start one.
        logIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(logIntent);
    }
}
