/*
 * Handles Xiaomi push callbacks and passes them on. Pass-through content is parsed into a
 * RouseModel and handed, with the raw string, to RouseHelper.rouse. When a notification arrives or
 * is clicked, it is turned into a PushMessage tagged Vendor.MIUI and posted to the static listener
 * through MainHandler's handler. Command results store the registration id, alias, topic and
 * accept-time window in instance fields, and the listener is told only about registration and
 * set-alias successes. The listener is static and shared, while the other fields belong to each
 * receiver instance.
 */
package com.brivirix.android.push.miui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivirix.android.push.PushCallback;
import com.brivirix.android.push.PushMessage;
import com.brivirix.android.push.RouseHelper;
import com.brivirix.android.push.bean.RouseModel;
import com.brivirix.android.push.util.JsonUtil;
import com.brivirix.android.push.util.Logger;
import com.brivirix.android.push.util.MainHandler;
import com.brivirix.android.push.util.Vendor;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiuiReceiver extends PushMessageReceiver {

    /**
     * Shared by all instances; while it is null, the fields are still updated but no callbacks are
     * posted.
     */
    private static PushCallback listener;

    private String message;

    private String regId;

    private long lastEventTime = -1;

    private String alias;
    private String topic;
    private String account;

    /**
     * Start and end of the accept-time window, taken from the first and second command arguments.
     */
    private String acceptStart;
    private String acceptEnd;

    public static void setListener(PushCallback listener) {
        MiuiReceiver.listener = listener;
    }


    public static PushCallback getListener() {
        return listener;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
       // The content is saved to the field before parsing, so it is kept even when Gson fails.
       message = miPushMessage.getContent();

        Log.i("haha", "message Receiver " + message);
        try {
            Gson gson = new Gson();
            // Any parse error is printed and dropped, and rouse is not called.
            RouseHelper.rouse(context, gson.fromJson(message, RouseModel.class), message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(final Context context, MiPushMessage miPushMessage) {
        message = miPushMessage.getContent();
        // Only the first non-empty value among topic, alias and account is stored; the other two
        // keep their earlier values.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            topic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            alias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            account = miPushMessage.getUserAccount();
        }
        if (listener != null) {
            PushMessage msg = new PushMessage();
            msg.setMessageID(miPushMessage.getMessageId());
            msg.setNotifyID(miPushMessage.getNotifyId());
            // The title comes from the message itself.
            msg.setTitle(miPushMessage.getTitle());
            msg.setMessage(message);
            msg.setTarget(Vendor.MIUI);
            try {
                // Extras go through JsonUtil; if that fails, the extra becomes an empty JSON
                // object so the listener is still called.
                msg.setExtra(JsonUtil.toJson(miPushMessage.getExtra()).toString());
            } catch (Exception e1) {
                Log.e("MiuiReceiver", "onNotificationMessageClicked: " + e1.toString());
                msg.setExtra("{}");
            }
            // The PushMessage is built on the receiver's thread and handed to the listener on the
            // handler's thread.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageClicked(context, msg);
                }
            });
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        message = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            topic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            alias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            account = miPushMessage.getUserAccount();
        }
        // The title and message come from the message itself, unlike in the click handler, which
        // takes the message text from the content.
        if (listener != null) {
            PushMessage msg = new PushMessage();
            msg.setTitle(miPushMessage.getTitle());
            msg.setNotifyID(miPushMessage.getNotifyId());
            msg.setMessageID(miPushMessage.getMessageId());
            msg.setMessage(miPushMessage.getDescription());
            msg.setTarget(Vendor.MIUI);
            try {
                // On failure this falls back to "{}", the same as the click handler.
                msg.setExtra(JsonUtil.toJson(miPushMessage.getExtra()).toString());
            } catch (Exception e1) {
                Logger.info("onReceivePassThroughMessage: " + e1.toString());
                msg.setExtra("{}");
            }
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageReceived(context, msg);
                }
            });
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Missing or short argument lists give null. For example, a register result with one
        // argument gives cmdArg1 = the id and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each branch changes state or calls back only when getResultCode() returns 0. Unmatched commands
            // are ignored.
            if (miPushCommandMessage.getResultCode() == 0L) {
                regId = cmdArg1;
                if (listener != null) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // This reads the regId field when the runnable runs, not when it was
                            // posted.
                            listener.onTokenReceived(context, regId);
                        }
                    });
                }
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                alias = cmdArg1;
                if (listener != null) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAliasSet(context, alias);
                        }
                    });
                }
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // A successful unset-alias also writes the argument into alias, and the listener
                // is not called.
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                acceptStart = cmdArg1;
                // This is null when only one argument came back.
                acceptEnd = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Does nothing but call the superclass.
        super.onReceiveRegisterResult(context, miPushCommandMessage);
    }
}
