/*
 * Matches scanned door devices against a labeled config and reacts to the resulting access events.
 * scanDevice turns a raw name (mode 1) or a device plus advert bytes (mode 2) into a ScanResult2,
 * and acceptFilter checks its id and mode against the date code, a label bit mask and slot expiry
 * times. The notice, upload and progress callbacks report through AccessControlManager or a
 * package-local broadcast, with the host's mode deciding whether the bit check and progress
 * broadcast run.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.model.DeviceFlags;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.lib.helper.CryptoUtils;

import java.util.HashMap;
import java.util.List;

public class BluetoothStrategy extends BaseStrategy {
    private LabeledDeviceConfig config;

    public BluetoothStrategy(LabeledDeviceConfig model) {
        super(model);
        this.config = model;
    }

    /**
     * Private and set only in onNotice, so each instance shows the too-far and retry notices at
     * most once.
     */
    private boolean noticeSent = false;

    @Override
    public ScanResult2 scanDevice(Object... args) {
        ScanResult2 result = null;
        String deviceName = null;
        String deviceNo = null;
        Object arg = args[0];
        int mode = config.getMode();
        int deviceType = getModel().getDeviceType();

        switch (mode) {
            case 1:
                deviceNo = config.getSerial();
                deviceName = (String) arg;
                break;
            case 2:
                byte[] scanRecord = (byte[]) args[1];
                BluetoothDevice dev = (BluetoothDevice) arg;
                deviceNo = config.getDeviceNo();
                if (TextUtils.isEmpty(deviceNo)) {
                    // Without a configured number, device type 6 uses one fixed prefix and every
                    // other type another.
                    deviceNo = deviceType == 6 ? "TallenoMB" : "TallenoACS";
                }
                deviceName = ((BluetoothDevice) arg).getName();
                try {
                    // An advert the parser accepts with marker 'A' wins outright and skips the
                    // name rules; a FormatException ends the scan with null.
                    ScanResult2 check = BleAdvertParser.parseDevice(dev, scanRecord, (byte) 'A');
                    if (check != null) {
                        check.setValid(true);
                        return check;
                    }
                } catch (FormatException e) {
                    e.printStackTrace();
                    return result;
                }
                break;
        }

        if (config.getMaxConnect() == 1) {// a single device matches when its name equals the serial
            if (!TextUtils.isEmpty(config.getSerial())) {
                if (config.getSerial().equals(deviceName)) {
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
                    // Example with prefix TallenoACS and name TallenoACS0301012: tail is 012, so
                    // currentMode is 12, sufferlen 3, and roomNo is the 0301 between prefix and
                    // tail.
                    tail = deviceName.substring(nameLen - 3, nameLen);
                }
                int sufferlen = 0;

                if (tail != null && TextUtils.isDigitsOnly(tail)) {
                    currentMode = Integer.parseInt(tail);
                    sufferlen = tail.length();
                }
                // If nothing lies between prefix and tail, as in TallenoACS012, roomNo stays null;
                // a non-digit tail leaves currentMode -1 and counts toward the room number.
                if (snLen + sufferlen < nameLen) {
                    roomNo = deviceName.substring(snLen, nameLen - sufferlen);
                }
                result = new ScanResult2(arg, currentMode, -1, roomNo);
            } else if (mode == 2 && deviceName.equals("TallenoBLE")) {
                result = new ScanResult2(arg, -1, -1, null);
            }
        }
        return result;
    }

    @Override
    public boolean acceptFilter(String deviceId, int currentMode) {
        if (deviceId != null) {
            if (!getModel().getDateCode().equals(deviceId)) {
                return false;
            }
        }

        if (currentMode >= 0) {
            String mac = config.getLabel();
            // Mode n maps to bit n-1 of the hex label, most significant bit first: mode 10 gives
            // finalTerm 9, so byte index 1 (label chars 2 to 4) and mask 0x80 >> 1 = 0x40.
            int term = currentMode & 0xFF;
            int finalTerm = term - 1;
            int index = finalTerm / 8;
            int off = finalTerm % 8;
            boolean bitSet = true;
            // The bit check is skipped when flag two is set on the host's mode, with a missing
            // host treated as mode 1.
            if (!DeviceFlags.isFlagTwoSet((getDevice() == null) ? 1 : getDevice().getMode())) {
                byte[] bArray = CryptoUtils.hexToBytes(mac.substring(index * 2, (index + 1) * 2));
                int slot = bArray[0];
                bitSet = ((slot & (0x80 >> off)) > 0);
            }

            if (!bitSet) {
                return false;
            }

            // A stored time for this mode is an expiry: the mode passes only until that moment,
            // and modes with no entry pass.
            HashMap<Integer, Long> sortList = config.getSlotTimes();
            if (sortList != null) {
                Long slotime = sortList.get(currentMode);
                if (slotime != null) {
                    return slotime >= System.currentTimeMillis();
                }
            }

        }
        return true;
    }

    @Override
    public void onNotice(Context ctx, AccessControlManager.NoticeType type) {
        ScanResult2 scan = null;
        if (getDevice() != null && getDevice().getManager() != null) {
            scan = getDevice().getManager().getCallback();
        }

        int result = (getDevice() == null) ? 1 : getDevice().getMode();
        if (type == AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR ||
                type == AccessControlManager.NoticeType.BE_TOO_FAR_AWAY) {
            if (!noticeSent) {
                noticeSent = true;
                AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
            }
        } else if (type == AccessControlManager.NoticeType.BLE_ERROR) {
            AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
            AccessControlManager.getInstance(ctx).restartProcess();
        } else {
            AccessControlManager.getInstance(ctx).showNotification(type, scan, result, getModel().getDeviceType());
        }
    }

    @Override
    public void onUploadRecord(Context context, int result, ScanManager scanResult, List<Long> entertime, long openTime) {
        // The record built from the scan session is uploaded under this config's device type.
        MessageBase record = BleAdvertParser.buildRecord(model, result, scanResult, entertime, openTime);
        AccessControlManager.getInstance(context).uploadDoorRecord(getModel().getDeviceType(), record);
    }

    @Override
    public void onProgress(TaskThread taskThread, int code) {
        super.onProgress(taskThread, code);
        // Progress is broadcast only with no host or when flag two is clear on the host's mode.
        if (getDevice() == null || !DeviceFlags.isFlagTwoSet((getDevice().getMode()))) {
            Context context = taskThread.getContext();
            Intent progressIntent = new Intent("com.torsano.accesscontrol.action.PROGRESS_CHANGED");
            MessageBase record = new MessageBase();
            record.setStateB(code);
            record.setStateA(getModel().getDeviceType());
            record.setStateC(model.getServerType());
            ScanResult2 result = taskThread.getManager().getCallback();
            if (result != null) {
                record.setType(result.getMajor());
                record.setCode(result.getPayload());
            } else {
                record.setType(-1);
            }
            // Code carries the matched payload; when that is empty, or nothing matched, the
            // config's date code is used instead.
            if (TextUtils.isEmpty(record.getCode())) {
                record.setCode(model.getDateCode());
            }
            progressIntent.putExtra("init_config", record);
            progressIntent.setPackage(context.getPackageName());
            context.sendBroadcast(progressIntent);
        }
    }
}
