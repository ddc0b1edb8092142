/*
 * Handles letter-box devices tied to a remote-open command. scanDevice matches a mode-2 advert
 * against the command's password and extra value, or parses a mode-1 name into room and mode and
 * checks them against the same values, while acceptFilter accepts everything. onNotice picks a
 * message text from the base state, shows the notification and then a main-thread toast of that
 * text, and onUploadRecord wraps the upload in an OpenRecord.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.nfc.FormatException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.R;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.model.OpenRecord;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.lib.helper.ScreenUtils;

import java.util.List;

public class NoticeStrategy extends BaseStrategy {

    private RemoteOpenCommand config;

    public NoticeStrategy(RemoteOpenCommand model) {
        super(model);
        this.config = model;
    }

    /**
     * Only onNotice sets it, so retry and too-far notifications appear at most once per instance.
     */
    private boolean noticeSent = false;

    @Override
    public ScanResult2 scanDevice(Object... args) {
        ScanResult2 result = null;
        String deviceName = null;
        String deviceNo = null;
        Object arg = args[0];
        int mode = config.getMode();
        int para = getModel().getDeviceType();

        switch (mode) {
            case 1:
                deviceNo = config.getSerial();
                // Both modes fall back to the TallenoMB prefix when no number is configured.
                if (TextUtils.isEmpty(deviceNo)) {
                    deviceNo = "TallenoMB";
                }
                deviceName = (String) arg;
                break;
            case 2:
                byte[] scanRecord = (byte[]) args[1];
                BluetoothDevice dev = (BluetoothDevice) arg;
                deviceNo = config.getDeviceNo();
                if (TextUtils.isEmpty(deviceNo)) {
                    deviceNo = "TallenoMB";
                }
                deviceName = ((BluetoothDevice) arg).getName();
                try {
                    // Mode 2 always returns inside this block: only a prefixed name whose 'E'
                    // advert has a payload equal to password2 and a major equal to extra2 in
                    // decimal matches; anything else, a parse failure or a non-numeric extra2
                    // gives null. The name rules below run only for modes other than 2.
                    if (deviceName != null && deviceName.startsWith(deviceNo)) {
                        ScanResult2 check = BleAdvertParser.parseDevice(dev, scanRecord, (byte) 'E');
                        if (check != null && check.getPayload().equals(config.getPassword2())
                                && check.getMajor() == Integer.parseInt(config.getExtra2(), 10)) {
                            check.setValid(true);
                            return check;
                        }
                    }
                    return result;
                } catch (FormatException | NumberFormatException e) {
                    e.printStackTrace();
                    return result;
                }
        }

        if (config.getMaxConnect() == 1) {// a single device matches when its name equals the serial
            if (!TextUtils.isEmpty(config.getSerial())) {
                if (deviceName.equals(config.getSerial())) {
                    result = new ScanResult2(arg, -1, -1, config.getDateCode());
                }
            }
        } else if (config.getMaxConnect() == 2 && (deviceName != null || mode != 1)) {
            if (deviceName == null) deviceName = "";
            if (deviceNo == null) deviceNo = "";

            int nameLen = deviceName.length();
            if (deviceName.startsWith(deviceNo)) {
                // name = prefix + room number + optional three-digit mode
                int snLen = deviceNo.length();
                String tail = null;
                int currentMode = -1;
                String roomNo = null;
                if (deviceName.length() > 3) {
                    tail = deviceName.substring(nameLen - 3, nameLen);
                }
                int sufferlen = 0;

                if (tail != null && TextUtils.isDigitsOnly(tail)) {
                    currentMode = Integer.parseInt(tail);
                    sufferlen = tail.length();
                }
                if (snLen + sufferlen < nameLen) {
                    roomNo = deviceName.substring(snLen, nameLen - sufferlen);
                }
                // An empty extra2 accepts any tail mode and an empty password2 any room; otherwise
                // both must match. Example: name TallenoMB0301012 gives mode 12 and room 0301,
                // which passes with extra2 12 and password2 0301.
                if (TextUtils.isEmpty(config.getExtra2()) || Integer.parseInt(config.getExtra2(), 10) == currentMode) {
                    if (TextUtils.isEmpty(config.getPassword2()) || config.getPassword2().equals(roomNo)) {
                        result = new ScanResult2(arg, currentMode, -1, roomNo);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean acceptFilter(String deviceId, int currentMode) {
        return true;
    }

    @Override
    public void onNotice(Context ctx, AccessControlManager.NoticeType type) {
        // The host's manager callback and mode feed the notification; with no host these are null
        // and 1.
        ScanResult2 scan = (getDevice() == null) ? null : (getDevice().getManager() == null) ? null : getDevice().getManager().getCallback();
        int result = (getDevice() == null) ? 1 : getDevice().getMode();
        switch (type) {
            // These types keep whatever text id they already carry and go on to the notification;
            // types not listed return at once without showing anything.
            case TRIGGER:
            case NO_LOGIN:
            case NO_HOUSE:
            case ERR_ROOM_NO:
            case BLE_ERROR:
            case LOSE_AREA_UNMATCHED:
            case UPLOAD_PLATE_FAILED:
                break;
            case BE_TOO_FAR_AWAY:
            case OPERATE_OVERTIME:
            case PLEASE_RETRY_AFTER_NEAR_THE_DOOR:
                int presetResId = R.string.notice_too_far_letter_box;
                // A state below 0x08 picks the too-far text, any higher state the open-timeout
                // text.
                if (getState() < 0x08) {
                    presetResId = R.string.notice_too_far_letter_box;
                } else if (getState() < 0x40) {
                    presetResId = R.string.notice_open_timeout_letter_box;
                } else {
                    presetResId = R.string.notice_open_timeout_letter_box;
                }
                // The id is stored on the shared enum constant, so it stays set for later notices
                // of the same type.
                type.setTextResId(presetResId);
                break;
            case UNAUTHORIZED:
                type.setTextResId(R.string.notice_unauthorized_letter_box);
                break;
            case LOSE_UNAUTHORIZED:
                type.setTextResId(R.string.notice_lose_unauthorized_letter_box);
                break;
            case VIBRATE:
                // Success text is set only once state reaches 0x40; below that VIBRATE keeps its
                // previous text.
                if (getState() >= 0x40) {
                    type.setTextResId(R.string.notice_open_success_letter_box);
                }
                break;
            default:
                return;
        }

        // Retry and too-far notices show once; BLE_ERROR also restarts the process; everything
        // else always shows.
        if (type == AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR ||
                type == AccessControlManager.NoticeType.BE_TOO_FAR_AWAY) {
            if (!this.noticeSent) {
                this.noticeSent = true;
                AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
            }
        } else if (type == AccessControlManager.NoticeType.BLE_ERROR) {
            AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
            AccessControlManager.getInstance(ctx).restartProcess();
        } else {
            AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
        }

        if (type != null) {
            String txt = null;
            try {
                // Any failure looking up the text, including a missing host, leaves txt null so no
                // toast is posted.
                txt = getDevice().getContext().getString(type.getTextResId());
            } catch (Exception e) {
                // ignore
            }
            if (!TextUtils.isEmpty(txt)) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Pending toasts are dropped first so only the newest message is shown.
                handler.removeCallbacksAndMessages(null);
                final Context appContext = getDevice().getContext().getApplicationContext();
                final String message = txt;
                // The toast runs on the main looper whatever thread delivered the notice.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScreenUtils.showToast(appContext, message);
                    }
                });
            }
        }
    }

    /**
     * Created on first use and bound to the main looper.
     */
    private Handler handler;

    @Override
    public void onProgress(TaskThread taskThread, int code) {
    }

    @Override
    public void onUploadRecord(Context context, int result, ScanManager scanResult, List<Long> entertime, long openTime) {
        MessageBase record = BleAdvertParser.buildRecord(model, result, scanResult, entertime, openTime);
        // The built record is wrapped with the command before upload under the device type.
        OpenRecord realRecord = new OpenRecord(record, config);
        AccessControlManager.getInstance(context).uploadDoorRecord(getModel().getDeviceType(), realRecord);
    }
}
