/*
 * Matches elevator devices by name or advert, accepts a result only when the config's group map
 * lists entries for its mode, and reports outcomes as a package-local broadcast or an upload of
 * successful openings.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.os.Build;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.scan.result.ScanResult2;

import java.util.List;

public class ElevatorStrategy extends BaseStrategy {
    private ListCommand config;
    public ElevatorStrategy(ListCommand model) {
        super(model);
        this.config = model;
    }

    @Override
    public ScanResult2 scanDevice(Object... args) {
        ScanResult2 result = null;
        Object arg = args[0];
        int mode = config.getMode();

        switch (mode) {
            case 1:
                String deviceNo = config.getSerial();
                String deviceName = (String) arg;

                if (deviceName.startsWith(deviceNo)) {
                    // name = prefix + three-digit id + two-digit id
                    int boxLen = deviceNo.length();
                    String boss = null;
                    String tail = null;
                    int bossId = -1;
                    int tailId = -1;

                    // Example with serial EL and name EL01203: five chars follow the prefix,
                    // giving bossId 12 and tailId 3; a non-digit group becomes -1, and shorter
                    // names give no match.
                    if (deviceName.length() - boxLen >= 5) {
                        boss = deviceName.substring(boxLen, boxLen + 3);
                        bossId = TextUtils.isDigitsOnly(boss) ? Integer.parseInt(boss) : -1;
                        tail = deviceName.substring(boxLen + 3, boxLen + 5);
                        tailId = TextUtils.isDigitsOnly(tail) ? Integer.parseInt(tail) : -1;

                        result = new ScanResult2(arg, bossId, tailId, config.getDateCode());
                    }
                }
                break;
            case 2:
                BluetoothDevice dev = (BluetoothDevice) arg;
                byte[] scanRecord = (byte[]) args[1];
                try {
                    result = BleAdvertParser.parseDevice(dev, scanRecord, (byte) 'B');
                } catch (FormatException e) {
                    e.printStackTrace();
                    return null;
                }
                break;
        }

        return result;
    }

    @Override
    public boolean acceptFilter(String deviceId, int currentMode) {
        // The device id is ignored; only a non-empty group list for currentMode passes.
        List<Integer> sortList = (List) config.getGroupMap().get(currentMode);
        return sortList != null && !sortList.isEmpty();
    }

    @Override
    public void onNotice(Context ctx, AccessControlManager.NoticeType type) {
        switch (type) {
            case NO_OPEN_DEVICE:
            case OPERATE_OVERTIME:
                // Both cases are reported as OPERATE_OVERTIME and fall through into the broadcast
                // shared with FAR_AWAY_DEVICE; other types send nothing here.
                type = AccessControlManager.NoticeType.OPERATE_OVERTIME;
            case FAR_AWAY_DEVICE:
                Intent elevatorIntent = new Intent("com.dycommunity.accesscontrol.action.OPEN_ELEVATOR_RESULT");
                elevatorIntent.putExtra("extra_result", type);
                elevatorIntent.putExtra("extra_record", config);
                elevatorIntent.setPackage(ctx.getPackageName());
                // Foreground receiver priority is requested only from API 16 on.
                if (Build.VERSION.SDK_INT >= 16) {
                    elevatorIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                }
                ctx.sendBroadcast(elevatorIntent);
                break;
        }

        if (type == AccessControlManager.NoticeType.FORCE_END) {
            // FORCE_END asks the attached host to run action 9, so a host must be set by then.
            getDevice().postAction(9);
        }
    }

    @Override
    public void onUploadRecord(Context context, int result, ScanManager scanResult, List<Long> entertime, long openTime) {
        // Only result 1 is uploaded, with the command's id list attached and a fixed record type
        // 3.
        if (result == 1) {
            MessageBase record = BleAdvertParser.buildRecord(model, result, scanResult, entertime, openTime);
            record.setIdList(((ListCommand) model).getIds());
            AccessControlManager.getInstance(context).uploadDoorRecord(3, record);
        }
    }
}
