/*
 * Reads a parking lock's state from its BLE advert. parse walks the advert records, and when the
 * type-02 data carries an id equal to the config's server IP value it feeds the data's random byte
 * to the host's manager, broadcasts battery and lock state, and returns a match. After more than
 * ten seconds without a match it broadcasts a disconnected state instead.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.lib.helper.CryptoUtils;

import java.util.List;

public class ParkLockStrategy extends BaseStrategy {

    private SettingCommand config;

    public ParkLockStrategy(SettingCommand model) {
        super(model);
        this.config = model;
    }

    @Override
    public void onProgress(TaskThread taskThread, int code) {
        super.onProgress(taskThread, code);
    }

    /**
     * Time of the last matching advert; zero until the first one.
     */
    long lastUpdate  = 0;
    @Override
    public ScanResult2 scanDevice(Object... args) {
       return parse(args);
    }

    private ScanResult2 parse(Object... args) {
        Object arg = args[0];
        String recordHex = CryptoUtils.bytesToHex((byte[])args[1]);
        BluetoothDevice dev = (BluetoothDevice) arg;
        String MDataWithope = null;
        // walk the length/type records of the advert; type 02 carries the lock data
        int j = 0;
        // Each record is a length byte k then k bytes starting with the type, so hex 0302AABB
        // gives k 3, type 02, data AABB, and the walk moves on by 2 + 2k chars.
        while (j < recordHex.length()) {
            int k = Integer.parseInt(recordHex.substring(j, j + 2), 16);
            String typeCode = "";
            if (j + 4 <= recordHex.length()) {
                typeCode = recordHex.substring(j + 2, j + 4);
            }
            int end = j + 2 + 2 * k;
            if (typeCode != null && typeCode.equals("02")) {
                if (j + 4 < recordHex.length() && k > 0 && end <= recordHex.length()) {
                    MDataWithope = recordHex.substring(j + 4, end);
                }
            }
            j = j + 2 + k * 2;
        }

            // Once a match has happened, every scan more than ten seconds later broadcasts
            // disconnected with battery -1 until a new match updates lastUpdate.
            if (System.currentTimeMillis() - lastUpdate > 10*1000&& lastUpdate!=0) {
                broadCastStateMsg(false, -1, "-1");
            }

            // The data needs at least 20 hex chars: chars 4 to 14 are the id, 14 to 16 battery, 16
            // to 18 lock state, and 18 to 20 one random byte.
            if (MDataWithope == null || MDataWithope.equals("") || MDataWithope.length() < 20) return null;
            String serip = MDataWithope.substring(4, 14);
            String BatteryData = MDataWithope.substring(14, 16);
            String ParkLockState = MDataWithope.substring(16, 18);
            String MMdata = MDataWithope.substring(18, 20);
            // The advert's id field is parsed as hex before comparing with the config's server IP
            // value.
            if(Long.parseLong(serip, 16)==Long.valueOf(config.getServerIp())){
                byte[] randomNum = CryptoUtils.hexToBytes(MMdata);
                for (byte r : randomNum) {
                    getDevice().getManager().addRandomByte(r);
                }
                broadCastStateMsg(true, Integer.parseInt(BatteryData, 16), ParkLockState);
                lastUpdate = System.currentTimeMillis();
                return new ScanResult2(dev, -1, -1, config.getDateCode());
            }

        return null;
    }

    private void broadCastStateMsg(boolean isConnected, int parkLockBatteryData, String parkLockState) {
        Intent it = new Intent("com.osasy.new.paklock_state");
        Bundle parkLockData = new Bundle();
        parkLockData.putInt("battery", parkLockBatteryData);
        int state = -1;
        // Lock state is 1 for a field containing 22, 0 for 11, and -1 otherwise, including the -1
        // sent on timeout.
        if (parkLockState.contains("22")) {
            state = 1;
        } else if (parkLockState.contains("11")) {
            state = 0;
        }
        parkLockData.putBoolean("isConnected", isConnected);
        parkLockData.putInt("parkLockState", state);
        it.putExtras(parkLockData);
        TaskHost device = getDevice();
        // Without an attached host there is no context, so nothing is broadcast.
        if(device!=null){
            it.setPackage(device.getContext().getPackageName());
            device.getContext().sendBroadcast(it);
        }
    }


    @Override
    public boolean acceptFilter(String deviceId, int currentMode) {
        return true;
    }

    @Override
    public void onNotice(Context ctx, AccessControlManager.NoticeType type) {
        Log.i("kai", "onNoticeHandle" + type);
    }


    @Override
    public void onUploadRecord(Context context, int result, ScanManager scanResult, List<Long> entertime, long openTime) {
    }
}
