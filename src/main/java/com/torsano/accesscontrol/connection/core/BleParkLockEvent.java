/*
 * Bluetooth LE task for a parking lock. runTask finds the lock's write and notify characteristics,
 * sends a start command, announces the connection by local broadcast and registers a receiver for
 * requests. With connectMode 2 it also enables notifications, whose values are parsed into battery
 * and lock-state broadcasts. It then loops in executePendingCommand: each request broadcast sets
 * pendingType and wakes the task. Values 0 and 1 read a state byte from the lock, use it as the
 * solt to encrypt a down or up command, and upload a record on success, while 3 ends the loop.
 * onFinish unregisters the receiver and disconnects and closes the GATT.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.cnew.config.TimeoutConfig;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.open.ParkLockAccessHandler;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.lib.helper.CryptoUtils;

import java.util.List;

/**
 * 车位蓝牙事件类
 * <p/>
 */
@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleParkLockEvent extends BleBaseEvent {
    /**
     * Both are set by discoverCharacteristics, and runTask stops with 11 before using them if
     * either is missing.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    ReceiveParkDeviceStateBroadCast stateReceiver;
    /**
     * Request written by the receiver: -1 means none, 0 lower, 1 raise and 3 end the command loop;
     * any other value makes one loop pass do nothing.
     */
    public int pendingType = -1;

    public BleParkLockEvent(TaskThread thread, DeviceFilter filter) {
        super(thread, filter);
    }

    @Override
    protected int runTask() throws AccessException {
        // Settings must be a TimeoutConfig, since its connectMode decides whether notifications
        // are enabled.
        TimeoutConfig config = (TimeoutConfig) getSettings();
        int status = discoverCharacteristics();
        // discoverCharacteristics returns 1 when both characteristics are found, 11 when one is
        // missing and 0 when discovery fails; only 1 continues.
        if (status == 1) {
            log("设备连接成功");
            if (enableNotify() != 1) {
                //通知失败，返回失败
                log("notify failed");
                return 0;
            }
            broadcastLockState(true);
            registerStateReceiver();
            // Only mode 2 enables notifications and can turn status into 0; mode 0 and any other
            // mode keep status 1 without them.
            if (config.connectMode != 0) {
                if (config.connectMode == 2) {
                    status = readParkLockStatus();
                }
            }
            if (status == 1) {
                registerNotifyListener();
                // Each pass blocks until woken, handles at most one request and returns true; only
                // pendingType 3 or an AccessException such as a disconnect ends the loop.
                while (executePendingCommand()) {
                }
            }
        }
        return status;
    }

    private void registerNotifyListener() {
        setListener(new NotifyListener() {
            @Override
            public void onNotify(CharacteristicResult result) {
                if (result.status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattCharacteristic notifyCharacteristic = result.characteristic;
                    if (BleParkLockEvent.this.notifyCharacteristic.getUuid().toString().equals(notifyCharacteristic.getUuid().toString())) {
                        byte[] bytes = notifyCharacteristic.getValue();
                        String notifyString = CryptoUtils.bytesToHex(bytes);
                        int battery = 0;
                        int state = 1;
                        if (notifyString != null && !notifyString.equals("")) {
                            // For the hex string "42035A22", characters 4-6 give battery 0x5A = 90
                            // and "22" gives state 1; "11" gives 0 and anything else -1, while a
                            // value without this prefix still broadcasts battery 0 and state 1.
                            if (notifyString.startsWith("4203") && notifyString.length() >= 8) {
                                battery = Integer.parseInt(notifyString.substring(4, 6), 16);
                                String parkLockState = notifyString.substring(6, 8);
                                if (parkLockState.contains("22")) {
                                    state = 1;
                                } else if (parkLockState.contains("11")) {
                                    state = 0;
                                } else {
                                    state = -1;
                                }
                                log("电量：" + battery + "车位锁状态：" + parkLockState);
                            }
                        }
                        // type 0 marks a status report; broadcastLockState uses type 1 for the
                        // connection state.
                        Bundle extras = new Bundle();
                        extras.putInt("type", 0);
                        extras.putInt("battery", battery);
                        extras.putInt("parkLockState", state);
                        broadcastEvent(extras);
                    }
                }
            }
        });
    }

    /**
     * 使能蓝牙通知
     *
     * @return 写入成功返回1，否则返回0
     */
    public int enableNotify() throws AccessException {
        // Success means only that the write callback reported GATT_SUCCESS; any other status, or a
        // disconnect exception, prevents runTask from going on.
        byte[] startNotify = CryptoUtils.hexToBytes("400301");
        writeCharacteristic.setValue(startNotify);
        CharacteristicResult result = writeCharacteristic(writeCharacteristic);
        if (result.status == BluetoothGatt.GATT_SUCCESS) {
            log("notify connect success");
            return 1;
        }
        return 0;
    }

    @Override
    protected int getFailureCode() {
        int failureCode = super.getFailureCode();
        // 2 is BleBaseEvent's code for a lost connection, so listeners are told the lock is no
        // longer connected.
        if (failureCode == 2) {
            broadcastLockState(false);
        }
        return failureCode;
    }

    @Override
    protected void onFinish() {
        // super.onFinish detaches the GATT listener first; the receiver is then unregistered and
        // set to null so a second onFinish does not unregister it again.
        super.onFinish();
        if (stateReceiver != null) {
            getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        getBleHelper().disconnectSync();
        getBleHelper().closeGatt();
    }

    /**
     * Enables notifications by writing the client-config descriptor; returns 1 on GATT_SUCCESS,
     * else 0.
     */
    public int readParkLockStatus() throws AccessException {
        DescriptorResult result = enableNotifications(notifyCharacteristic);
        return result.status == BluetoothGatt.GATT_SUCCESS ? 1 : 0;
    }

    /**
     * Writes a fixed query and then reads the same characteristic back. If the hex reply starts
     * with "4003", its characters 4-6 become one byte, so "40031F" gives 0x1F. Any failed step, an
     * empty reply or another prefix returns null, which makes executePendingCommand skip the
     * command.
     */
    private Byte readLockState() throws AccessException {
        byte[] readState = CryptoUtils.hexToBytes("30034B");
        writeCharacteristic.setValue(readState);
        Byte state = null;
        final CharacteristicResult result = writeCharacteristic(writeCharacteristic);
        if (result.status == BluetoothGatt.GATT_SUCCESS) {
            final CharacteristicResult readResult = readCharacteristic(writeCharacteristic);
            if (readResult.status == BluetoothGatt.GATT_SUCCESS) {
                if (writeCharacteristic.getUuid().toString().equals(readResult.characteristic.getUuid().toString())) {
                    byte[] receiveBytes = readResult.characteristic.getValue();
                    if (receiveBytes != null && receiveBytes.length > 0) {
                        String receiveData = CryptoUtils.bytesToHex(receiveBytes);
                        if (receiveData.startsWith("4003") && receiveData.contains("4003")) {
                            String receiveState = receiveData.substring(4, 6);
                            byte lastByte = -1;
                            byte[] bytes = CryptoUtils.hexToBytes(receiveState);
                            for (byte aByte : bytes) {
                                lastByte = aByte;
                            }
                            state = lastByte;
                        }
                    }
                }
            }
        }
        return state;
    }

    /**
     * Scans only the service with the fixed UUID and keeps the last matching characteristics;
     * UUIDs are compared in the lowercase form that UUID.toString produces.
     */
    private int discoverCharacteristics() throws AccessException {
        final GattResult discoverResult = discoverServices();
        if (discoverResult.status != BluetoothGatt.GATT_SUCCESS) {
            return 0;
        } else {
            List<BluetoothGattService> services = discoverResult.gatt.getServices();
            for (BluetoothGattService service : services) {
                if (service.getUuid().toString().equals("0000fbb0-0000-1000-8000-00805f9b34fb")) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().equals("0000fbb1-0000-1000-8000-00805f9b34fb")) {
                            writeCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("0000fbb4-0000-1000-8000-00805f9b34fb")) {
                            notifyCharacteristic = characteristic;
                        }
                    }
                }
            }
            return writeCharacteristic == null || notifyCharacteristic == null ?
                    11 : 1;
        }
    }

    /**
     * Sets executing while it handles a request so the receiver drops new ones; resetting
     * pendingType to -1 afterwards makes a later wake without a new request do nothing.
     */
    private boolean executePendingCommand() throws AccessException {
        awaitNotify();
        executing = true;
        Byte parkLockState = null;
        switch (pendingType) {
            case 0:
                parkLockState = readLockState();
                if (parkLockState != null) {
                    sendLockCommand("31033000000000000000000000000000", parkLockState, "DOWN");
                }
                break;
            case 1:
                parkLockState = readLockState();
                if (parkLockState != null) {
                    sendLockCommand("31033100000000000000000000000000", parkLockState, "UP");
                }
                break;
            case 3:
                // Returns before the reset, so executing stays true and the receiver ignores any
                // later broadcasts.
                return false;
        }
        pendingType = -1;
        executing = false;
        return true;
    }

    /**
     * Encrypts the command with solt, writes it and reads the reply from the same characteristic.
     * Any reply starting with "4103" is logged, and when characters 4-6 are "53" an upload records
     * RAISE for UP or DROP for DOWN, so getRequest() must then be a ParkLockAccessHandler.
     */
    public void sendLockCommand(String command, byte solt, String lockState) throws AccessException {
        if (writeCharacteristic != null) {
            byte[] sendBytes = encodeCommand(solt, command);
            writeCharacteristic.setValue(sendBytes);
            //写指令
            final CharacteristicResult result = writeCharacteristic(writeCharacteristic);
            if (result.status == BluetoothGatt.GATT_SUCCESS) {                  //写成功后尝试读取蓝牙发送过来的反馈数据
                final CharacteristicResult readResult = readCharacteristic(writeCharacteristic);
                if (readResult.status == BluetoothGatt.GATT_SUCCESS) {
                    if (writeCharacteristic.getUuid().toString().equals(readResult.characteristic.getUuid().toString())) {
                        byte[] bytes = readResult.characteristic.getValue();
                        String realResult = CryptoUtils.bytesToHex(bytes);
                        if (realResult.startsWith("4103")) {       //有效的指令
                            if (realResult.startsWith("53", 4)) {                  //发送成功
                                if (lockState.equals("UP")) {
                                    ((ParkLockAccessHandler) getRequest()).uploadRecord("RAISE");
                                } else if (lockState.equals("DOWN")) {
                                    ((ParkLockAccessHandler) getRequest()).uploadRecord("DROP");
                                }
                            } else if (realResult.startsWith("43", 4)) {     //发送失败

                            }
                            log("设备段执行操作状态：" + realResult);
                        }
                    }
                }
            }
        }
    }


    /**
     * initSolt runs immediately before encrypto so that encrypto uses this command's solt; the
     * encrypted bytes are placed after a fixed two-byte header decoded from "7E12".
     */
    private byte[] encodeCommand(byte solt, String command) {
        OEUtils.initSolt(solt);
        byte[] data = CryptoUtils.hexToBytes(command);
        byte[] realPay = OEUtils.encrypto(data);
        byte[] pay = CryptoUtils.hexToBytes("7E12");
        byte[] key = realPay;
        return CryptoUtils.concatBytes(pay, key);
    }

    /**
     * 注册广播接收，监听点击事件
     */
    private void registerStateReceiver() {
        stateReceiver = new ReceiveParkDeviceStateBroadCast();
        IntentFilter filter = new IntentFilter("com.oseay.carlock_task");
        // From Android 13 the receiver is registered as not exported; on earlier versions senders
        // must hold the app's PARK_LOCK_BROADCAST permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(stateReceiver, filter, getContext().getPackageName() + ".permission.PARK_LOCK_BROADCAST", null);
        }
    }

    private void broadcastLockState(boolean state) {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putBoolean("state", state);
        broadcastEvent(extras);
    }

    /**
     * setPackage limits delivery to receivers inside this app.
     */
    private void broadcastEvent(Bundle extras) {
        Intent intent = new Intent("com.osasy.paklock_state");
        intent.putExtras(extras);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /**
     * Read by the receiver under getMonitor(); true while executePendingCommand is handling a
     * request.
     */
    private boolean executing = false;

    public class ReceiveParkDeviceStateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (getMonitor()) {
                // Requests that arrive while a command runs are dropped, not queued; a missing
                // type extra gives -1, which wakes the loop for one empty pass.
                if (!executing && "com.oseay.carlock_task".equals(intent.getAction())) {
                    final int type = intent.getIntExtra("type", -1);
                    pendingType = type;
                    notifyWaiter();
                    log("点击了" + type);
                }
            }
        }
    }
}
