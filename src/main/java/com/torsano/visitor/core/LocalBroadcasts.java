/*
 * Sends intents through a LocalBroadcastManager tied to ReceiverManager's Application, so only
 * receivers registered on that manager get them.
 */
package com.torsano.visitor.core;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torsano.visitor.ReceiverManager;

/**
 * Sends the visitor module's in-app broadcasts.
 */
public class LocalBroadcasts {

    public static boolean send(Intent intent) {
        // Returns false before an Application is stored or for a null intent; otherwise true only
        // when some receiver matched.
        if (ReceiverManager.getContext() == null || intent == null) {
            return false;
        }
        return LocalBroadcastManager.getInstance(ReceiverManager.getContext()).sendBroadcast(intent);
    }
}
