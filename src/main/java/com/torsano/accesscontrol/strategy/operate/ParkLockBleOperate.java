/*
 * Runs the park-lock protocol. onServicesDiscovered finds a command characteristic and a notify
 * characteristic on one service and registers a receiver for task broadcasts from within the app.
 * It then writes lock info when lockInfo.type is 0, or enables notifications when it is 2. Each
 * notification can carry battery level and lock state, which are rebroadcast to the app, and the
 * first notification also triggers a handshake write. Every successful command write is followed
 * by a read of the same characteristic. A reply starting with 4003 supplies a session key byte and
 * sends the encrypted up or down command, and a reply starting with 4103 reports results 8, 9 or
 * 10 through uploadRecord. The receiver starts moves (types 0 and 1) and queries (type 3).
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.util.List;

@TargetApi(18)
public class ParkLockBleOperate extends BaseParkLockOperate {

    private static final String TAG = ParkLockBleOperate.class.getSimpleName();
    /**
     * Both characteristics are set only in onServicesDiscovered, which returns false unless both
     * are found.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * 1, 0 or -1, taken from the state byte of a notification; it starts at 1 until the first
     * status message arrives.
     */
    int parkLockState = 1;
    /**
     * Parsed from the third byte of a status notification; it is 100 until the first one arrives.
     */
    int battery = 100;
    /**
     * Set by the receiver before sendMove and read when a 4003 reply arrives, to choose the
     * command. While it is empty, no command is sent and no result is uploaded.
     */
    String direction = "";
    boolean connected = false;
    /**
     * Makes sendHandshake run only on the first notification.
     */
    boolean needsInit = true;
    /**
     * The third byte of the latest 4003 reply; buildCommand salts with it, and it is 0 until such
     * a reply arrives.
     */
    private byte sessionKey;
    private SettingCommand lockInfo;
    ReceiveParkDeviceStateBroadCast receiver;

    public ParkLockBleOperate(SettingCommand model) {
        super(model);
        this.lockInfo = model;
        // Integer.MAX_VALUE ms is about 24.8 days, so the base timeout check practically never
        // fires; a disconnect drives handleTimeout instead.
        setTimeout(Integer.MAX_VALUE);
    }

    @Override
    protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
        boolean result = false;
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equals("0000fbb0-0000-1000-8000-00805f9b34fb")) {
                Log.i(TAG, "设备连接成功");
                connected = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("state", connected);
                broadcastState(bundle);
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().toString().equals("0000fbb1-0000-1000-8000-00805f9b34fb")) {
                        commandCharacteristic = characteristic;
                    } else if (characteristic.getUuid().toString().equals("0000fbb4-0000-1000-8000-00805f9b34fb")) {
                        notifyCharacteristic = characteristic;
                    }
                }
            }
        }
        if (commandCharacteristic == null || notifyCharacteristic == null) {
            return result;
        }
        receiver = new ReceiveParkDeviceStateBroadCast();
        IntentFilter taskFilter = new IntentFilter("com.oseay.carlock_task");
        // On API 33+ the receiver is registered as not exported, and below it requires the app's
        // own signature permission, so only broadcasts from within this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, taskFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, taskFilter, getContext().getPackageName() + ".permission.PARK_LOCK_BROADCAST", null);
        }
        // Any other type still returns true, but nothing is written.
        if (lockInfo.type == 0) {
            sendLockInfo();
        } else if (lockInfo.type == 2) {
            enableNotification();
        }
        result = true;
        return result;
    }

    /**
     * 蓝牙停车发送
     */
    public class ReceiveParkDeviceStateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type gives -1. Types other than 0, 1 and 3 are only logged. direction is
            // set before sendMove, because the later 4003 reply reads it.
            if ("com.oseay.carlock_task".equals(intent.getAction())) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 0:
                        direction = "DOWN";
                        sendMove();
                        break;
                    case 1:
                        direction = "UP";
                        sendMove();
                        break;
                    case 3:
                        sendQuery();
                        break;
                }
                Log.i("dev","点击了"+type);
            }
        }
    }

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Hex characters 4 to 6 hold the third byte, for example "40037A" gives sessionKey 0x7A. A
        // 4103 reply is searched anywhere for "53" (upload 8 if UP, 9 if DOWN) and then for "43"
        // (upload 10).
        if (commandCharacteristic.getUuid().toString().equals(characteristic.getUuid().toString())) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                String hexString = CryptoUtils.bytesToHex(data);
                if (hexString.startsWith("4003")) {
                    if (hexString.contains("4003")) {
                        // Two hex characters decode to one byte, so the loop runs once and stores
                        // it.
                        byte[] readData = CryptoUtils.hexToBytes(hexString.substring(4, 6));
                        for (byte byteVal : readData) {
                            sessionKey = byteVal;
                        }
                        if (direction.equals("UP")) {
                            sendCommand("31033100000000000000000000000000");
                        } else if (direction.equals("DOWN")) {
                            sendCommand("31033000000000000000000000000000");
                        }
                    }
                    Log.i(TAG, "执行升降动作：" + direction);
                } else if (hexString.startsWith("4103")) {
                    if (hexString.contains("53")) {
                        if (direction.equals("UP")) {
                            uploadRecord(8);
                        } else if (direction.equals("DOWN")) {
                            uploadRecord(9);
                        }
                    } else if (hexString.contains("43")) {
                        uploadRecord(10);
                    }
                    Log.i(TAG, "设备段执行操作状态：" + hexString);
                }

            }
        }
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (commandCharacteristic.getUuid().toString().equals(characteristic.getUuid().toString())) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                CryptoUtils.bytesToHex(data);
            }
            gatt.readCharacteristic(characteristic);
        }
    }

    @Override
    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            connected = true;
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            connected = false;
            handleTimeout();
        }
        Log.i(TAG, "蓝牙设备状态：" + connected);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (notifyCharacteristic.getUuid().toString().equals(characteristic.getUuid().toString())) {
            byte[] data = characteristic.getValue();
            String hexString = CryptoUtils.bytesToHex(data);
            if (hexString != null && !hexString.equals("")) {
                // contains("42") matches anywhere in the message. Status parsing needs at least
                // four bytes, so a shorter message is not parsed. For example, "xx xx
                // 64 22" gives battery 0x64 = 100 and state 1.
                if (hexString.contains("42") && hexString.length() >= 8) {//发来的是设备状态
                    String batteryStr = hexString.substring(4, 6);
                    battery = Integer.parseInt(batteryStr, 16);
                    String stateStr = hexString.substring(6, 8);
                    if (stateStr.contains("22")) {
                        // 升起
                        parkLockState = 1;
                    } else if (stateStr.contains("11")) {
                        //下降
                        parkLockState = 0;
                    } else {
                        parkLockState = -1;
                    }
                    Log.i(TAG, "电量：" + battery + "车位锁状态：" + stateStr);
                }
            }
            if (needsInit) {
                needsInit = false;
                sendHandshake();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putBoolean("state", connected);
            bundle.putInt("battery", battery);
            bundle.putInt("parkLockState", parkLockState);
            broadcastState(bundle);
        }
    }

    /**
     * initSolt receives the session key before encrypto runs, and the result is the two bytes of
     * "7E12" followed by the encrypted command bytes.
     */
    private byte[] buildCommand(byte sessionKey, String command) {
        OEUtils.initSolt(sessionKey);
        byte[] data = CryptoUtils.hexToBytes(command);
        byte[] enctyptData = OEUtils.encrypto(data);
        String sl = "7E12";
        byte[] slBytes = CryptoUtils.hexToBytes(sl);
        return CryptoUtils.concatBytes(slBytes, enctyptData);
    }

    /**
     * An unencrypted write sent once, on the first notification; the read issued after it
     * completes is handled in onCharacteristicRead.
     */
    public void sendHandshake() {
        String command = "400301";
        byte[] data = CryptoUtils.hexToBytes(command);
        commandCharacteristic.setValue(data);
        getGatt().writeCharacteristic(commandCharacteristic);
    }

    /**
     * Uses the session key that is current at the time; before any 4003 reply, that key is 0.
     */
    public void sendCommand(String command) {
        if (commandCharacteristic != null) {
            byte[] data = buildCommand(sessionKey, command);
            commandCharacteristic.setValue(data);
            getGatt().writeCharacteristic(commandCharacteristic);
        }
    }

    @Override
    public void release() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
        super.release();
    }


    /**
     * Builds 7 bytes: major (2), minor (2) and serialNumber (3). serialNumber is parsed as a
     * decimal int, so non-numeric text throws NumberFormatException.
     */
    public void sendLockInfo() {
        if (commandCharacteristic != null) {
            byte[] majorByte = CryptoUtils.intToTwoBytes(lockInfo.major);
            byte[] minjorByte = CryptoUtils.intToTwoBytes(lockInfo.minor);
            byte[] seriNumByte = CryptoUtils.intToThreeBytes(Integer.parseInt(lockInfo.serialNumber));
            byte[] data = CryptoUtils.concatBytes(majorByte, minjorByte, seriNumByte);
            commandCharacteristic.setValue(data);
            BluetoothGatt gatt = getGatt();
            if (gatt != null) {
                gatt.writeCharacteristic(commandCharacteristic);
            }
        }
    }

    /**
     * Notifications are enabled locally first. Each descriptor is then given the notification
     * value if the characteristic supports notify, or otherwise the indication value if it
     * supports indicate, and is written while setCharacteristicNotification reports success.
     */
    public void enableNotification() {
        BluetoothGatt gatt = getGatt();
        if (gatt != null) {
            boolean success = gatt.setCharacteristicNotification(
                    notifyCharacteristic, true);
            notifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            List<BluetoothGattDescriptor> descriptors = notifyCharacteristic
                    .getDescriptors();
            for (BluetoothGattDescriptor descriptor : descriptors) {
                if (success && descriptor != null) {
                    int properties = notifyCharacteristic.getProperties();
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        descriptor
                                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        descriptor
                                .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    }
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * An unencrypted request. The up or down command itself is sent later from
     * onCharacteristicRead, once a reply starting with 4003 arrives.
     */
    public void sendMove() {
        getController().recordTimestamp();
        String command = "30034B";
        byte[] data = CryptoUtils.hexToBytes(command);
        commandCharacteristic.setValue(data);
        getGatt().writeCharacteristic(commandCharacteristic);
    }

    /**
     * setPackage limits delivery to this app. The bundle has type 1 with the state only after
     * discovery, and type 0 with state, battery and parkLockState after notifications.
     */
    public void broadcastState(Bundle stateBundle) {
        Intent intent = new Intent("com.osasy.paklock_state");
        intent.putExtras(stateBundle);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /**
     * An unencrypted write; the reply comes through the read issued in onCharacteristicWrite.
     */
    public void sendQuery() {
        String command = "390301";
        byte[] data = CryptoUtils.hexToBytes(command);
        commandCharacteristic.setValue(data);
        getGatt().writeCharacteristic(commandCharacteristic);
    }
}
