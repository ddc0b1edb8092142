/*
 * Routes a typed push message either to in-app listeners or to the system notification tray.
 * dispatchPush first asks LoadUtil to reload message lists for known types. In the foreground it
 * then calls every OnPushMessageListener, or shows a dialog when none are registered. In the
 * background it cancels the notification of an earlier message with the same msgKey, posts a new
 * one that opens the message's activity, and keeps the message in pendingMessages. notifyUser
 * reuses one shared builder, assigns a rising id, writes that id back onto the message and records
 * it under a per-user, per-type tag.
 */
package com.zenlavex.homemate.model.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dialog.PushDialogManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.SoundUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.vihomelib.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

public class PushNotificationManager implements Handler.Callback {
    /**
     * Global switch checked in notifyUser. While it is true no notification is posted, although
     * postNotification still builds the intent and calls SoundUtil first.
     */
    public static boolean notificationsPaused = false;
    private static final String TAG = PushNotificationManager.class.getSimpleName();
    // 私有化变量，使其支持单例模式
    private static PushNotificationManager instance;
    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private DeviceDao deviceDao;
    /**
     * Static id source; notifyUser pre-increments it, so the first notification gets id 1.
     */
    private static int notifyIdCounter = 0;
    /**
     * Notification ids grouped by tag; for example, user u1 with type 17 files its ids under
     * u1_17.
     */
    private final Map<String, Set<Integer>> notifyIdsByKey = new HashMap<String, Set<Integer>>();
    private int requestCode = 0;

    /**
     * Last notified message per msgKey, which dispatchPush uses to cancel the earlier notification
     * when a newer message with the same key arrives.
     */
    private ConcurrentHashMap<String, InfoPushMsg> pendingMessages = new ConcurrentHashMap<String, InfoPushMsg>();
    private Set<OnPushMessageListener> pushListeners = new ConcurrentHashSet<OnPushMessageListener>();

    private PushNotificationManager(Context context) {
        this.context = context;
        initNotificationBuilder();
        deviceDao = DeviceDao.getInstance();
    }

    /**
     * The first context passed creates the instance; contexts passed on later calls are ignored.
     */
    public static PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private String buildTag(String userId, int type) {
        return combineKey(userId, "_" + type);
    }

    private String combineKey(String username, String suffix) {
        return username + suffix;
    }

    private void showNotificationForActivity(InfoPushMsg message, String activityClassName) {
        postNotification(message, activityClassName, new Intent());
    }

    private void postNotification(InfoPushMsg message, String activityClassName, Intent intent) {
        // Returns without posting when the message, the activity class name or the message text is
        // empty. The lock on the TAG string constant serialises posting across callers.
        if (message == null || TextUtils.isEmpty(activityClassName)) {
            return;
        }
        synchronized (TAG) {
            String content = message.getText();
            String userId = message.getUserId();
            if (StringUtil.isEmpty(message.getText())) {
                return;
            }
            try {
                intent.setComponent(new ComponentName(context, activityClassName));
                intent.putExtra("infoPushMsg", message);
                intent.putExtra("isFromNotification", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // Only when the target is MainActivity and a tab is given does the intent also
                // carry the tab to select.
                if (message != null && "com.zenlavex.homemate.common.main.MainActivity".equals(message.getMsgActivityUrl())
                        && !TextUtils.isEmpty(message.getSwitchTabFragmentUrl())) {
                    intent.putExtra("selectMainTab", message.getSwitchTabFragmentUrl());
                }
                // A new request code for each notification keeps every PendingIntent distinct, so
                // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification
                // still on screen.
                PendingIntent pIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pIntent);
                String notifyTag = buildTag(userId, message.getInfoType());
                // 先根据声音大小决定是否设置声音。再根据声音大小是否为0决定是否震动。
                boolean playSound = SoundUtil.playSound(context, message);
                // The message text serves as both the ticker and the content text.
                notifyUser(message, userId, content, content, System.currentTimeMillis(), notifyTag,
                        playSound);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Post-increment, so the first call returns 0 and the next returns 1.
     */
    private int nextRequestCode() {
        return requestCode++;
    }

    /**
     * Notifies the user through the Android notification system, using the content from the provided tick text and message text.
     *
     * @param userId     用户ID
     */
    private synchronized void notifyUser(InfoPushMsg message, String userId, String tickerText,
                                         String contentTitle, long when, String tag, boolean playSound) {
        // Skipped when there is no context or notifications are paused. The builder is shared
        // between calls, so each setter below must run every time to clear values left by the
        // previous notification; for example, the sound is reset to null when it is not wanted.
        if (context == null || notificationsPaused || combineKey(userId, "").equals(tag)) {
            return;
        }
        try {
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            notificationBuilder.setTicker(tickerText);
            notificationBuilder.setContentText(contentTitle);
            if (playSound) {
                notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            } else {
                notificationBuilder.setSound(null);
            }
            notificationBuilder.setWhen(when);
            Notification notification;

            // Maximum priority on SDK 16 and above, default priority below that.
            if (PhoneUtil.getAndroidSdk(context) >= 16) {
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notification = notificationBuilder.build();
            } else {
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                notification = notificationBuilder.build();
            }

            // Auto cancel after tapping the notification.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            // Each notification gets a new id, so notifications stack instead of replacing one
            // another.
            int notifyId = ++notifyIdCounter;
            nm.notify(notifyId, notification);

            if (message != null) {
                // Writing the id onto the message lets dispatchPush cancel this notification later
                // through pendingMessages.
                message.setNotifyId(notifyId);
            } else {
                MyLogger.kLog().w("infoPushMsg is null.");
            }
            MyLogger.kLog().i("Notify msg " + message);
            Set<Integer> notifyIds;
            // Adds the id to the tag's set, creating the set on first use.
            if (notifyIdsByKey.containsKey(tag)) {
                notifyIds = notifyIdsByKey.get(tag);
                notifyIds.add(notifyId);
            } else {
                notifyIds = new HashSet<Integer>();
                notifyIds.add(notifyId);
            }
            notifyIdsByKey.put(tag, notifyIds);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void initNotificationBuilder() {
        try {
            // Sets the parts shared by every notification once: not ongoing, with the app logo as
            // the large icon and the notification logo as the small icon. Any failure is only
            // printed.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setOngoing(false)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.notification_logo);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
            // The static id counter is reset only when the instance is first created.
            notifyIdCounter = 0;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Reports every Handler message as handled without acting on it.
        return true;
    }

    private void refreshUserMessages(InfoPushMsg infoPushMsg) {
        // Ignores null, and otherwise reloads the user message list by message type and family
        // when InfoPushTypes knows the info type.
        if (infoPushMsg != null) {
            int infoType = infoPushMsg.getInfoType();
            int messageType = infoPushMsg.getMessageType();
            String familyId = infoPushMsg.getFamilyId();
            if (InfoPushTypes.isKnownInfoType(infoType)) {
                LoadUtil.queryUserMessage(messageType, familyId);
            }
        }
    }

    private void refreshLatestMessages(InfoPushMsg infoPushMsg) {
        // Reloads the latest messages for the family only for the narrower latest-message types.
        if (infoPushMsg != null) {
            int infoType = infoPushMsg.getInfoType();
            String familyId = infoPushMsg.getFamilyId();
            if (InfoPushTypes.isLatestMessageType(infoType)) {
                LoadUtil.queryLatestMessages(familyId);
            }
        }
    }

    public void cancelNotification(int notifyId) {
        MyLogger.kLog().d("Cancel notify which id is " + notifyId);
        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        nm.cancel(notifyId);
    }

    public void dispatchPush(InfoPushMsg message) {
        // Both reloads run before the foreground check, so the lists refresh whether or not
        // anything is shown.
        refreshUserMessages(message);
        refreshLatestMessages(message);
        // Forground消息通过注册listener回传应用
        if (AppTool.isAppOnForeground(context)) {
            // In the foreground, only messages flagged for in-app display are shown: to every
            // registered listener, or through PushDialogManager when no listener is registered.
            if (message.isShowDialogOnApp()) {
                if (CollectionUtils.isNotEmpty(pushListeners)) {
                    Iterator ite = pushListeners.iterator();
                    while (ite.hasNext()) {
                        OnPushMessageListener listener = (OnPushMessageListener) ite.next();
                        if (listener != null) {
                            listener.onPushMessage(message);
                        }
                    }
                } else {
                    MyLogger.kLog().w("mOnPushMessageListeners is empty");
                    PushDialogManager.getInstance().showDialog(message);
                }
            } else {
                MyLogger.wlog().w("App is onForeGround and infoPushMsg showDialogOnApp is false");
            }
            // Background消息发送推送消息
        } else {
            String messageKey = message.getMsgKey();
            // A non-empty msgKey cancels the notification of the previous message stored under
            // that key, unless its notify id is -1.
            if (!TextUtils.isEmpty(messageKey)) {
                InfoPushMsg pushMsg = pendingMessages.get(messageKey);
                if (pushMsg != null && pushMsg.getNotifyId() != -1) {
                    cancelNotification(pushMsg.getNotifyId());
                }
            } else {
                MyLogger.kLog().d("msgKey is empty");
            }
            if (message.isNotification()) {
                // Messages for the current family open msgActivityUrl, and others open
                // notificationActivityUrl; an empty url means nothing is posted.
                if (message.isSameFamily(FamilyManager.getCurrentFamilyId(), message.getFamilyId())) {
                    if (!TextUtils.isEmpty(message.getMsgActivityUrl())) {
                        showNotificationForActivity(message, message.getMsgActivityUrl());
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getNotificationActivityUrl())) {
                        showNotificationForActivity(message, message.getNotificationActivityUrl());
                    }
                }
                if (messageKey != null) {
                    // Stored after posting, so the stored message already carries its notify id
                    // for the next cancel.
                    pendingMessages.put(messageKey, message);
                }
                // Messages flagged isShowDialogAfterEnterApp are also passed to
                // PushDialogManager.showDialog.
                if (message.isShowDialogAfterEnterApp())
                    PushDialogManager.getInstance().showDialog(message);
            }
        }
    }

    /**
     * Foreground callback: dispatchPush calls every registered listener with the typed message.
     */
    public interface OnPushMessageListener {
        public void onPushMessage(InfoPushMsg msg);
    }
}
