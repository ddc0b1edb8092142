/*
 * Handles Huawei push callbacks. The latest token is cached in a static field and sent to the
 * static listener through MainHandler's handler. Pass-through message bytes are decoded as UTF-8
 * JSON into a HuaweiModel, and its content string is parsed again into a RouseModel for
 * RouseHelper.rouse. When a notification is opened or one of its buttons is clicked, that
 * notification is cancelled by its id. The listener and token are static, so every receiver
 * instance shares them, and a listener set after a token arrives does not get that token.
 */
package com.brivirix.android.push.emui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;
import com.brivirix.android.push.PushCallback;
import com.brivirix.android.push.RouseHelper;
import com.brivirix.android.push.bean.HuaweiModel;
import com.brivirix.android.push.bean.RouseModel;
import com.brivirix.android.push.util.Logger;
import com.brivirix.android.push.util.MainHandler;

/**
 * 功能描述:华为推送接口
 */
public class EMHuaweiPushReceiver extends PushReceiver {

    /**
     * Shared by all instances; while it is null, tokens are only cached and no one is told.
     */
    private static PushCallback listener;

    /**
     * Stays null until the first onToken call, then holds the most recent token.
     */
    private static String token = null;

    public static void setListener(PushCallback listener) {
        EMHuaweiPushReceiver.listener = listener;
    }

    public static PushCallback getListener() {
        return listener;
    }

    public static String getToken() {
        return token;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        Logger.info("获取token和belongId成功，token = " + token + ",belongId = " + belongId);
        EMHuaweiPushReceiver.token = token;
        if (listener != null) {
            // The callback runs on the thread of MainHandler's handler, not on the thread that
            // called the receiver.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onTokenReceived(context, token);
                }
            });
        }
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String s) {
        super.onPushMsg(context, msg, s);
        Logger.info("onPushMsg...");
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The payload is parsed twice: first the outer JSON into a HuaweiModel, then its
            // content string into a RouseModel. The raw content string is also passed on to rouse.
            String message = new String(msg, "UTF-8");
            Log.i("haha", "message Receiver " + message);
            Gson gson = new Gson();
            HuaweiModel huaweiModel = gson.fromJson(message, HuaweiModel.class);
            RouseHelper.rouse(context, gson.fromJson(huaweiModel.content, RouseModel.class), huaweiModel.content );
        } catch (Exception e1) {
            // Bad encoding, malformed JSON or a null model are all printed here and then dropped.
            e1.printStackTrace();
        }
        // Returns false whether or not the parse worked.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Logger.info("onEvent: ");

        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id gives 0, and 0 means no notification is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            Logger.info(content);
        }
        String content = extras.getString("pushMsg");

        // Hands the event to the superclass after the local handling, for every event type.
        super.onEvent(context, event, extras);
    }


}
