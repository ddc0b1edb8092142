/*
 * Wraps Android's LocalBroadcastManager so that in-process broadcasts can be sent with four
 * standard extras, and receivers can be registered for one or more actions and later unregistered.
 * It also registers a receiver for the system screen-on broadcast. Sending packs crc, status, json
 * and cmd under the KEY_ constants, so receivers must read them back with the same keys.
 */
package com.zenlavex.homemate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Arrays;

/**
 * 本地广播的发送、接收与注销。
 * 公共参数通过KEY_CRC、KEY_STATUS、KEY_JSON、KEY_CMD传递。
 * 发送方法：
 * BroadcastUtil.sendBroadcast(context, action, crc, status, json, cmd);
 * BroadcastUtil.sendBroadcast(context, intent);
 * 接收方法:
 * BroadcastUtil.recBroadcast(mContext,receiver,ACTION);
 * BroadcastUtil.unregisterBroadcast(receiver,context);
 */

public class BroadcastUtil {

    private static final String TAG = BroadcastUtil.class.getSimpleName();

    public static final String KEY_CRC = "crc";
    public static final String KEY_STATUS = "status";
    public static final String KEY_JSON = "json";
    public static final String KEY_CMD = "cmd";

    /**
     * Null string arguments are stored as null extras rather than skipped.
     */
    public static void sendBroadcast(Context context, String action, String crc, int status,
                                     String json, String cmd) {
        Intent intent = new Intent(action);
        intent.putExtra(KEY_CRC, crc);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_JSON, json);
        intent.putExtra(KEY_CMD, cmd);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The argument order differs from the varargs overload, with receiver before context. Null
     * arguments return silently, without logging.
     */
    public static void recBroadcast(BroadcastReceiver receiver, Context context, String action) {
        if (receiver == null || context == null || action == null)
            return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 收广播
     *
     * @param actions  广播的actions
     */
    public static void recBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        // Invalid arguments, including an empty action list, are logged and nothing is registered.
        if (receiver == null || context == null || actions == null || actions.length == 0) {
            MyLogger.commLog().e("recBroadcast()-receiver:" + receiver + ",context:" + context +
                    ",actions:" + Arrays.toString(actions));
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.registerReceiver(receiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册屏幕亮起动态广播
     */
    public static void registerScreenActionReceiver(Context context, BroadcastReceiver receiver) {
        // This uses Context.registerReceiver because screen-on is a system broadcast that the
        // local manager never carries, and Android delivers it only to receivers registered at
        // runtime. Such a receiver must be removed with Context.unregisterReceiver, because
        // unregisterBroadcast only touches the local manager.
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        try {
            context.registerReceiver(receiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception raised while unregistering is swallowed without logging.
     */
    public static void unregisterBroadcast(BroadcastReceiver receiver, Context context) {
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

}
