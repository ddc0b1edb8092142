/*
 * Broadcast receiver whose onReceive has an empty body, so any broadcast it gets is ignored.
 */
package com.torsano.visitor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 一个广播接收器
 *
 */

public class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
