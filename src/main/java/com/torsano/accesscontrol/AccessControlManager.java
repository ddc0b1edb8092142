/*
 * Singleton that turns app-level requests into Intents for components inside the app's own
 * package. Most requests start a service with an action string and extras such as execute_type and
 * init_config, while the restart request and the elevator result go out as broadcasts. It also
 * maps each NoticeType to user feedback: a sound, a vibration, or one high-priority notification
 * that replaces the previous one under a fixed id. The instance keeps the application context,
 * four prebuilt raw-resource sound URIs and a NotificationManager that is fetched only when first
 * needed.
 */
package com.torsano.accesscontrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;

import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.DeviceFlags;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.lib.helper.SoundPlayer;

import java.util.List;

public class AccessControlManager {
    private Context context;
    private Uri failureSoundUri;
    private Uri triggerSoundUri;
    private Uri noOpenDoorSoundUri;
    private Uri noApproachDoorSoundUri;
    /**
     * Created by the first getInstance call. It holds only the application context, so keeping it
     * in a static field does not tie it to an Activity.
     */
    private static AccessControlManager instance;

    private NotificationManager notificationManager;

    /**
     * Process-wide sound switch, on by default; static, so it can be changed without the instance.
     */
    public static boolean soundEnabled = true;

    /**
     * Process-wide vibration switch, on by default; static like soundEnabled.
     */
    public static boolean vibrateEnabled = true;

    /**
     * Builds the instance on the first call and returns it after that. Only the first caller's
     * context is kept, converted to its application context; contexts passed on later calls are
     * ignored.
     */
    public static AccessControlManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccessControlManager(context);
        }
        return instance;
    }

    /**
     * Switches to the application context so the singleton can outlive any Activity. It then
     * prebuilds the four sound URIs that showNotification hands to setSound.
     */
    private AccessControlManager(Context context) {
        this.context = context.getApplicationContext();
        final String packageName = context.getPackageName();
        failureSoundUri = Uri.parse(String.format("android.resource://%1s/%1d", packageName, R.raw.failure));
        triggerSoundUri = Uri.parse(String.format("android.resource://%1s/%1d", packageName, R.raw.trigger));
        noOpenDoorSoundUri  = Uri.parse(String.format("android.resource://%1s/%1d", packageName, R.raw.no_open_door));
        noApproachDoorSoundUri = Uri.parse(String.format("android.resource://%1s/%1d", packageName, R.raw.no_approach_door));
    }

    /**
     * Starts the in-package service for DIRE_EXECUTE with execute_type 1 and no config. setPackage
     * keeps this implicit Intent from resolving outside the app.
     */
    public void sendDirectExecute(){
        Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
        intent.putExtra("execute_type", 1);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * Uses the same action as sendDirectExecute, with execute_type 3 and the list command as
     * init_config. These senders share one action and one init_config key, so execute_type is the
     * only extra that separates them; each sender must keep its own value (1, 2, 3, 4 or 6).
     */
    public void sendDirectExecuteWithConfig(ListCommand config){
        Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
        intent.putExtra("execute_type", 3);
        intent.putExtra("init_config", config);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * The DIRE_EXECUTE variant with execute_type 4, carrying a SettingCommand.
     */
    public void sendDirectExecuteWithDoorConfig(SettingCommand config){
        Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
        intent.putExtra("execute_type", 4);
        intent.putExtra("init_config", config);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }


    /**
     * The DIRE_EXECUTE variant with execute_type 6, carrying a RemoteOpenCommand as init_config.
     */
    public void sendDirectExecuteWithDeviceConfig(RemoteOpenCommand config) {
        Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
        intent.putExtra("execute_type", 6);
        intent.putExtra("init_config", config);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * Uses its own end-scan action but still sets execute_type 5. isClear is passed through
     * unchanged.
     */
    public void sendEndScan(boolean isClear){
        Intent intent = new Intent("com.torsano.accesscontrol.action_end_scan");
        intent.putExtra("execute_type", 5);
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("isClear",isClear);
        context.startService(intent);
    }

    /**
     * The DIRE_EXECUTE variant with execute_type 2, carrying a TextCommand.
     */
    public void sendDirectExecuteWithScanConfig(TextCommand config){
        Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
        intent.putExtra("execute_type", 2);
        intent.putExtra("init_config", config);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * Sends the device configuration under the INIT_DATA action, with the same init_config key the
     * execute variants use.
     */
    public void sendInitData(DeviceConfig config) {
        Intent intent = new Intent("com.torsano.accesscontrol.action.INIT_DATA");
        intent.putExtra("init_config", config);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }


    /**
     * The timeout and operator id travel as extras on the scan-door action; this method does not
     * check their values.
     */
    public void startDoorScan(int timeout, String operatorDid) {
        Intent intent = new Intent("com.torsano.accesscontrol.action_scan_door_01_community");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_scan_time_out", timeout);
        intent.putExtra("extra_operator_did", operatorDid);
        context.startService(intent);
    }

    /**
     * Stop and close use different action strings, so the receiving side can treat them
     * separately.
     */
    public void stopDoorScan(){
        Intent intent = new Intent("com.torsano.accesscontrol.action_stop_scan_door_01_community");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void closeDoorScan(){
        Intent intent = new Intent("com.torsano.accesscontrol.action_close_scan_door_01_community");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }


    /**
     * The device is sent under the key "extra_operator_deivce", spelled exactly as written; the
     * reading side must use the same spelling.
     */
    public void operateDoor(TallenoDevice device, String operatorDid) {
        Intent intent = new Intent("com.torsano.accesscontrol.action_operator_door_01_community");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_operator_deivce", device);
        intent.putExtra("extra_operator_did", operatorDid);
        context.startService(intent);
    }

    /**
     * Here init_config holds an int, not a config object, so its type depends on the action.
     */
    public void modifySensitivity(int sensitivity) {
        Intent intent = new Intent("com.torsano.accesscontrol.action.MODIFY_SENSITIVITY");
        intent.putExtra("init_config", sensitivity);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * For this action init_config holds a boolean.
     */
    public void sendScreenOpen(boolean screenOpen){
        Intent intent = new Intent("com.torsano.accesscontrol.action.SCREEN_OPEN");
        intent.putExtra("init_config", screenOpen);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    public void clearConfig() {
        Intent intent = new Intent("com.torsano.accesscontrol.action.CLEAR_CONFIG");
        intent.putExtra("execute_type", 1);
        intent.setPackage(this.context.getPackageName());
        context.startService(intent);
    }

    /**
     * Unlike the other requests, restart is a broadcast limited to this package, so a broadcast
     * receiver handles it instead of a service.
     */
    public void restartProcess() {
        Intent intent = new Intent("com.torsano.accesscontrol.action.RESTART_PROCESS");
        intent.setPackage(this.context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * 显示通知
     *
     * @param type           通知的类型
     * @param executeType    执行类型
     */
    public void showNotification(final NoticeType type, final ScanResult2 msgBase, int configType, int executeType) {
        // An executeType of 6 selects the second switch below; any other value selects the first.
        // In both switches, TRIGGER plays a sound and VIBRATE vibrates, and both return without
        // posting anything. Any type not listed also returns silently.
        final boolean shouldOpenNotice = executeType == 6;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context);

        // The failure sound is the default; some cases below replace it with a more specific
        // sound.
        Uri uri = failureSoundUri;
        Intent intent = null;
        CharSequence contentText = "";
        String contentTitle = null;
        PendingIntent pendingIntent = null,
                contentIntent = null;
        // Types built with the no-argument constructor keep textResId 0, so their text stays
        // empty. For example, OPERATE_OVERTIME gets empty text.
        if (type.getTextResId() > 0) contentText = this.context.getText(type.getTextResId());
        if (!shouldOpenNotice) {
            switch (type) {
                case TRIGGER:
                    new SoundPlayer(context).play(R.raw.trigger);
                    return;//播放声音，并且返回
                case BE_TOO_FAR_AWAY:
                    uri = noApproachDoorSoundUri;
                    // Stays null unless msgBase has a positive major and a payload. When it is
                    // null, the generic click intent built below is used instead.
                    intent = buildNoticeIntent(msgBase);
                    contentTitle = this.context.getString(R.string.notice_too_far);
                    break;
                case PLEASE_RETRY_AFTER_NEAR_THE_DOOR:
                    uri = noOpenDoorSoundUri;
                    intent = buildNoticeIntent(msgBase);
                    break;
                case VIBRATE:
                    Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Per the Vibrator pattern API, this waits 0 ms, vibrates 200 ms, pauses 300
                    // ms, then vibrates 400 ms. A repeat index of -1 means the pattern plays once.
                    vibrator.vibrate(new long[]{0, 200, 300, 400}, -1);
                    return;
                // NO_LOGIN and NO_HOUSE carry an action name, so the generic click intent below
                // launches that action.
                case NO_LOGIN:
                case NO_HOUSE:
                    break;
                // These types keep the failure sound, their resource text and the app name as
                // title.
                case LOSE_UNAUTHORIZED:
                case UNAUTHORIZED:
                case BLE_ERROR://蓝牙错误通知
                case LOSE_AREA_UNMATCHED:
                case UPLOAD_PLATE_FAILED:
                    break;
                default:
                    return;
            }
        } else {
            // The notice text also serves as the title here
            switch (type) {
                case TRIGGER:
                    new SoundPlayer(context).play(R.raw.trigger);
                    return;//播放声音，并且返回
                case BLE_ERROR:
                case LOSE_AREA_UNMATCHED:
                case UPLOAD_PLATE_FAILED:
                case ERR_ROOM_NO:
                    break;
                case VIBRATE:
                    Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(new long[]{0, 200, 300, 400}, -1);
                    return;
                case PLEASE_RETRY_AFTER_NEAR_THE_DOOR:
                    uri = noOpenDoorSoundUri;
                    // Calls getString without a check. This is fine because this constant always
                    // gets a text resource from its constructor.
                    contentTitle = this.context.getString(type.getTextResId());
                    contentText = contentTitle;
                    break;
                case OPERATE_OVERTIME:
                case BE_TOO_FAR_AWAY:
                    // OPERATE_OVERTIME has no text resource, so it skips this block and ends with
                    // empty text and the app-name title.
                    if (type.getTextResId() > 0) {
                        contentTitle = this.context.getString(type.getTextResId());
                        contentText = contentTitle;
                    }
                    break;
                case NO_LOGIN:
                case NO_HOUSE:
                    break;
                case LOSE_UNAUTHORIZED:
                    contentText = this.context.getText(type.getTextResId());
                    break;
                case UNAUTHORIZED:
                    contentText = this.context.getText(type.getTextResId());
                    break;
                default:
                    return;
            }
        }

        // Builds the generic click intent: the type's own action if it has one, otherwise the
        // default notify-click action. NEW_TASK is needed because the activity is started from
        // outside any existing task.
        if (intent == null) {
            if (type.getActionName() == null) {
                intent = new Intent("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK");
            } else {
                intent = new Intent(type.getActionName());
            }
            intent.setPackage(this.context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means intents that differ only in extras share
        // one PendingIntent. The newest extras overwrite the older ones.
        pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // When DeviceFlags.isFlagTwoSet(configType) is true, no content intent is attached, so
        // tapping the notification launches nothing.
        if (!DeviceFlags.isFlagTwoSet(configType)) {
            contentIntent = pendingIntent;
        }

        if (contentTitle == null) {
            contentTitle = this.context.getString(R.string.app_name);
        }
        notificationBuilder.setSmallIcon(R.drawable.ic_oe_app).setContentTitle(contentTitle)
                .setContentText(contentText).setTicker(contentText)
                .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setSound(uri);
        ensureNotificationManager();
        try {
            // Because every notice uses the fixed id 168, only one notice from this method exists
            // at a time. The old one is cancelled before the new one is posted.
            this.notificationManager.cancel(168);
            Notification notification = notificationBuilder.build();
            this.notificationManager.notify(168, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a door-notify activity intent only when msgBase is non-null, its major is above 0
     * and its payload is non-null. The payload goes out as unitID and the major as deviceId.
     * Example: major 0 returns null, so showNotification falls back to its generic intent.
     */
    private Intent buildNoticeIntent(ScanResult2 msgBase) {
        Intent intent = null;
        if (msgBase != null && msgBase.getMajor() > 0 && msgBase.getPayload() != null) {
            intent = new Intent("com.torsano.jalrevio.action.DOOR_NOTIFY");
            intent.putExtra("flag", 1);
            intent.putExtra("unitID", msgBase.getPayload());
            intent.putExtra("deviceId", msgBase.getMajor());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Broadcasts the result of opening the elevator.
     */
    public static void notifyElevatorResult(TaskHost taskHost, ListCommand config, boolean opened) {
        final Context context = taskHost.getContext();
        Intent intent = new Intent("com.dycommunity.accesscontrol.action.OPEN_ELEVATOR_RESULT");
        intent.setPackage(context.getPackageName());
        // On success the result is VIBRATE, and the config ids are copied into an int[] because
        // Intent extras accept a primitive array, not a List<Integer>. For example, ids [3, 7]
        // become int[]{3, 7}. getIds() must therefore be non-null on this path. On failure only
        // OPERATE_OVERTIME is sent, with no id array.
        if (opened) {
            intent.putExtra("extra_result", NoticeType.VIBRATE);
            final List<Integer> ids = config.getIds();
            final int[] elevatorIds = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                elevatorIds[i] = ids.get(i);
            }
            intent.putExtra("extra_config", elevatorIds);
        } else {
            intent.putExtra("extra_result", NoticeType.OPERATE_OVERTIME);
        }
        // The whole config is attached as extra_record for both outcomes.
        intent.putExtra("extra_record", config);
        taskHost.log("notifySuccess sendBroadcast " + intent.getAction());
        // FLAG_RECEIVER_FOREGROUND exists from API 16. It lets receivers run at foreground
        // priority instead of queuing in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        }
        context.sendBroadcast(intent);
    }


    /**
     * Only record types 1, 3 and 6 start the upload service; any other value does nothing. The
     * category and package narrow which in-app service matches.
     */
    public void uploadDoorRecord(int recordType, MessageBase record) {
        switch (recordType) {
            case 1:
            case 3:
            case 6:
                Intent intent = new Intent("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD");
                intent.addCategory("com.torsano.accesscontrol.category.UPLOAD_DOOR_RECORD");
                intent.putExtra("extra_config", record);
                intent.setPackage(this.context.getPackageName());
                context.startService(intent);
            default:
                break;
        }
    }

    /**
     * Cancels every notification this app has posted, not only the id-168 notice.
     */
    public void cancelNotifications() {
        ensureNotificationManager();
        notificationManager.cancelAll();
    }

    /**
     * Fetches the service on first need and caches it. Both notification paths call this before
     * using the field.
     */
    private void ensureNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Each constant may carry a text resource and a click action. Constants built with the
     * no-argument constructor keep textResId 0 and a null action, which showNotification treats as
     * empty text and the default click action.
     */
    public enum NoticeType {
        TRIGGER,
        OPERATE_OVERTIME,
        NO_OPEN_DEVICE,
        PLEASE_RETRY_AFTER_NEAR_THE_DOOR(R.string.notice_please_retry_after_near_the_door),
        BE_TOO_FAR_AWAY(R.string.notice_please_approach_or_pwd),
        PLEASE_RETRY_AFTER_NEAR_THE_ELEVATOR(R.string.notice_please_retry_after_near_the_elevator),
        LOSE_UNAUTHORIZED(R.string.notice_lose_unauthorized),
        UNAUTHORIZED(R.string.notice_unauthorized),
        EMPTY_CONFIG(R.string.notice_empty_config),
        LOSE_AREA_UNMATCHED(R.string.notice_lose_area_unmatched),
        BLE_ERROR(R.string.notice_bluetooth_error),
        NO_LOGIN(R.string.notice_no_login, "com.dycommunity.android.action.logon"),
        NO_HOUSE(R.string.notice_no_house, "com.torsano.action.ADD_HOUSE"),
        UPLOAD_PLATE_FAILED(R.string.notice_upload_plate_failed),
        VIBRATE,
        FORCE_END,
        FAR_AWAY_DEVICE,
        DO_PARKLOCK_FAILE,
        DO_PARKLOCK_SCAN_SUUCESS,
        ERR_ROOM_NO(R.string.notice_open_no_permission_letter_box);

        private int textResId;
        private String actionName;

        NoticeType() {
        }

        NoticeType(int textResId) {
            this.textResId = textResId;
        }

        NoticeType(int textResId, String actionName) {
            this.textResId = textResId;
            this.actionName = actionName;
        }

        public int getTextResId() {
            return this.textResId;
        }

        public String getActionName() {
            return this.actionName;
        }

        /**
         * Changes an enum constant, so the new text resource applies everywhere in the process
         * until it is set again.
         */
        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }
    }
}
