/*
 * Wakes the app's call handling for one specific typeC value, but only when a stored xid is not
 * empty. It sends a CALL broadcast carrying the raw content and then starts the PUSH service with
 * request 1.
 */
package com.brivirix.android.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.cbase.provider.PreferenceHelper;
import com.brivirix.android.push.bean.RouseModel;

public class RouseHelper {
    public static void rouse(Context ctx, RouseModel model, String content) {
        if (model.getTypeC() == 4517) {
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance(ctx).getXid())) {
                Log.i("haha", "rouse linephone");
                Intent broadcastIntent = new Intent("com.torsano.jalrevio.push.third.CALL");
                broadcastIntent.putExtra("content", content);
                // setPackage keeps both the broadcast and the service start inside this app's own
                // package.
                broadcastIntent.setPackage(ctx.getPackageName());
                ctx.sendBroadcast(broadcastIntent);
                Intent msgIntent = new Intent("com.talleno.service.PUSH");
                msgIntent.putExtra("request", 1);
                msgIntent.setPackage(ctx.getPackageName());
                ctx.startService(msgIntent);
            }
        }
    }
}
