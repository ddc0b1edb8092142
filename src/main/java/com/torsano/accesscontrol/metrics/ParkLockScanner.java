/*
 * Picks a parking-lock Bluetooth device out of scan callbacks, remembers its address, and turns
 * notices and raise/drop events into broadcasts and uploaded records. scanDevice works in one of
 * two modes chosen by config.step. Step 1 looks for an unbound lock by a fixed hex pattern and a
 * small device number, and stores its address in mac. Step 2 matches the configured bindMac, or
 * else compares a device number in the advertisement with config.getServerIp(). The success notice
 * broadcasts the stored mac and posts action 9, and onProgress disconnects Bluetooth when progress
 * reaches 9.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.util.List;

/**
 * 车位锁扫描策略
 */
public class ParkLockScanner extends BaseStrategy {

    /**
     * Kept as the concrete type so step, bindMac, type, stateA and the date code can be read; the
     * same object is also handed to the base class.
     */
    private SettingCommand config;
    /**
     * Address of the last device accepted in step 1; it stays null until such a match, and step 2
     * never sets it.
     */
    String mac;

    public ParkLockScanner(SettingCommand config) {
        super(config);
        this.config = config;
    }

    @Override
    public void onProgress(TaskThread thread, int value) {
        super.onProgress(thread, value);
        // Progress value 9 ends the task, so the shared Bluetooth connection is dropped after the
        // base class has handled the progress.
        if (9 == value) {//结束任务
            Log.i("ParkLock", "onDestroyed endConnect");
            BluetoothHelper.getInstance(thread.getContext()).disconnect();
        }
    }

    /**
     * objects[0] must be a BluetoothDevice, or the cast fails; objects[1], when present, is the
     * raw advertisement bytes. Steps other than 1 and 2 fall through and return null.
     */
    @Override
    public ScanResult2 scanDevice(Object[] objects) {
        BluetoothDevice device = (BluetoothDevice) objects[0];
        if (device != null){
            Log.i("ParkLock", "mParkLock.step" + config.step + " device address " + device.getAddress() );
            switch (config.step){
                case 1:
                    // Step 1 only searches while no lock is bound, meaning bindMac is null or
                    // empty.
                    if (config.bindMac == null || config.bindMac.equals("")) {
                        if (objects.length > 1) {
                            byte[] otg = (byte[]) objects[1];
                            String scanRecord = CryptoUtils.bytesToHex(otg);
                            // parseDeviceNumber returns 0 on any parse problem, and 0 still passes
                            // the value < 100 check below.
                            int value = parseDeviceNumber(scanRecord);
                            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 23){
                                if (scanRecord.contains("130930656173794E6557444353000156312E3044") && value < 100){
                                    // The address is saved so the scan-success notice can
                                    // broadcast it; the result has major and minor -1 and the
                                    // config's date code as payload.
                                    mac = device.getAddress();
                                    return new ScanResult2(device, -1, -1, config.getDateCode());
                                }
                            } else {
                                if (scanRecord.contains("130930656173794E6557444353000156312E3044") && value < 100){
                                    mac = device.getAddress();
                                    return new ScanResult2(device, -1, -1, config.getDateCode());
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    String address = device.getAddress();
                    // Android reports addresses as colon-separated pairs, so bindMac must be
                    // stored without colons, e.g. AA:BB:CC:DD:EE:FF is compared as AABBCCDDEEFF.
                    address = address.replace(":", "");
                    if (config.bindMac != null && address.equals(config.bindMac)) {
                        return new ScanResult2(device, -1, -1, config.getDateCode());
                    }
                    // With no bound address, the advertisement itself is checked. Below API 21
                    // this always happens; from 21 on it happens only when the adapter reports no
                    // multiple-advertisement support.
                    if (config.bindMac == null || config.bindMac.equals("")) {
                        if (Build.VERSION.SDK_INT < 21) {
                            byte[] otg = (byte[]) objects[1];
                            if (matchAdvertisement(otg)) {
                                Log.i("ParkLock", "扫描到设备");
                                return new ScanResult2(device, -1, -1, config.getDateCode());
                            }
                        } else {
                            boolean supported = BluetoothHelper.getInstance(getDevice().getContext()).getBluetoothAdapter().isMultipleAdvertisementSupported();
                            if (!supported) {
                                byte[] otg = (byte[]) objects[1];
                                if (matchAdvertisement(otg)) {
                                    Log.i("ParkLock", "扫描到设备1111");
                                    return new ScanResult2(device, -1, -1, config.getDateCode());
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * Every name and signal strength passes, so all selection happens in scanDevice.
     */
    @Override
    public boolean acceptFilter(String device, int rssi) {
        return true;
    }

    @Override
    public void onNotice(Context context, AccessControlManager.NoticeType noticeType) {
        Log.i("ParkLock", "onNoticeHandle" + noticeType);
        // A BLE error is shown as a notification with a count of 1, using the device manager's
        // callback and the model's device type.
        if(noticeType == AccessControlManager.NoticeType.BLE_ERROR) {
            int times = 1;
            AccessControlManager.getInstance(context).showNotification(
                    noticeType, getDevice().getManager().getCallback(), times, getModel().getDeviceType());
        } else if(noticeType == AccessControlManager.NoticeType.DO_PARKLOCK_SCAN_SUUCESS){
            // Acts only after step 1 has stored an address: the address goes out in a broadcast
            // limited to this app's own package, then action 9 is posted to the device.
            if (mac != null && !mac.equals("")){
                Intent intent = new Intent("com.talleno.scanblue");
                intent.putExtra("macCode", mac);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                getDevice().postAction(9);
            }
        } else if (noticeType == AccessControlManager.NoticeType.NO_OPEN_DEVICE) {
            // Failure notices use the same state broadcast with state false; type 2 is sent for
            // NO_OPEN_DEVICE and type 3 for OPERATE_OVERTIME.
            Intent intent = new Intent("com.osasy.paklock_state");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putBoolean("state", false);
            intent.putExtras(bundle);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (noticeType == AccessControlManager.NoticeType.OPERATE_OVERTIME) {
            Intent intent = new Intent("com.osasy.paklock_state");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putBoolean("state", false);
            intent.putExtras(bundle);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onUploadRecord(Context context, int idle, ScanManager mgr, List<Long> timestamps, long timeConsumed) {
        // Only idle values 8 and 9 produce a record, with the owner field set to RAISE for 8 and
        // DROP for 9; any other value uploads nothing.
        if( idle == 8 || idle == 9) {
            Log.i("ParkLock", "上传记录");
            MessageBase record = new MessageBase();
            record.setType(config.type);
            // The current time in milliseconds serves as the record id, and the record is uploaded
            // as kind 1.
            record.setId(System.currentTimeMillis());
            record.setStateB(config.getPriority());
            record.setStateA(4);
            record.setCode(config.getDateCode());
            record.setStateB(1);
            record.setStateA(config.stateA);
            record.setFlag(config.getFlag());
            if (idle == 8){
                record.setOwner("RAISE");
            } else if (idle == 9){
                record.setOwner("DROP");
            }
            AccessControlManager.getInstance(context).uploadDoorRecord(1, record);
        }
    }

    public String getMac() {
        return mac;
    }

    /**
     * Takes the data of the last type-02 record and reads hex characters 4 to 14 of it as a
     * big-endian number, which must equal config.getServerIp() parsed as a long. Example: data
     * AAAA00000001F4010203 gives 00000001F4 = 500, which matches a server value of "500". Data
     * under 4 characters returns false. Data of 4 to 19 characters makes a substring throw, and
     * any exception also returns false.
     */
    public boolean matchAdvertisement(byte[] data){
        String busData = null;
        int number = 0;
        try {
            String strCode = CryptoUtils.bytesToHex(data);
            // 按 长度+类型+数据 的格式逐段解析广播数据，取类型为 02 的数据段
            for (int i = 0; i < strCode.length(); i = i + 2 + number * 2) {
                number = Integer.parseInt(strCode.substring(i, i + 2), 16);
                String strType = "";
                if (i + 2 < strCode.length()) {
                    strType = strCode.substring(i + 2, i + 4);
                }
                if (strType != null && strType.equals("02")) {
                    if (i + 4 < strCode.length()) {
                        busData = strCode.substring(i + 4, i + 2 + number * 2);
                    }
                }
            }
            if (busData == null || busData.equals("") || busData.length() < 4) {
            } else {
                String deviceNumber = busData.substring(4, 14);
                String floor = busData.substring(14, 16);
                String key = busData.substring(16, 18);
                String state = busData.substring(18, 20);
                if (Long.parseLong(deviceNumber, 16) == Long.valueOf(config.getServerIp())) {
                    return true;
                } else {
                    return false;
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Takes an already hex-encoded string and walks its records the same way as
     * matchAdvertisement. It then reads the two bytes at hex offset 20 to 24 of the type-02 data,
     * low byte first. Example: 05 at 20..22 and 00 at 22..24 give 0005 = 5. Returns 0 when there
     * is no type-02 data, when the data is under 20 characters, or when anything fails to parse.
     */
    public int parseDeviceNumber(String advertData) {
        String busData = null;
        int number = 0;
        try {
            for (int i = 0; i < advertData.length(); i = i + 2 + number * 2) {
                number = Integer.parseInt(advertData.substring(i, i + 2), 16);
                String strType = "";
                if (i + 2 < advertData.length()) {
                    strType = advertData.substring(i + 2, i + 4);
                }
                if (strType != null && strType.equals("02")) {
                    if (i + 4 < advertData.length()) {
                        busData = advertData.substring(i + 4, i + 2 + number * 2);
                    }
                }
            }
            if (busData == null || busData.equals("") || busData.length() < 20) {
                return 0;
            } else {
                // 两个字节按低字节在前的顺序拼接
                String deviceNumber = busData.substring(20, 22).toString();
                deviceNumber = busData.substring(22, 24).toString() + deviceNumber;
                if (deviceNumber == null || deviceNumber.equals("")) {
                    return 0;
                } else {
                    return Integer.parseInt(deviceNumber, 16);
                }
            }
        }catch (Exception e){
            return 0;
        }
    }
}
