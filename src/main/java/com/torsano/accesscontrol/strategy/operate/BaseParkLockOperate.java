/*
 * Runs one BLE park-lock operation over the shared BluetoothHelper connection and passes its GATT
 * events to abstract hooks that a subclass implements. start must run first: it stores the
 * TaskHost, takes the helper's current BluetoothGatt and installs gattCallback as the helper's
 * listener. execute then asks for service discovery, and release detaches the listener and closes
 * the GATT. isRunning compares the time elapsed since start with timeoutMs (5000 ms unless
 * setTimeout changes it), and handleTimeout disconnects and posts action 1. A disconnect that
 * arrives before uploadRecord reports status 2, and failed reads and writes are reissued from one
 * shared budget of five retries.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.SystemClock;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.core.OperateStrategy;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;

@TargetApi(18)
public abstract class BaseParkLockOperate implements OperateStrategy {
    private BluetoothHelper connection;
    private long startTime;
    private int timeoutMs;
    private boolean retryPending = false;
    /**
     * Set only in handleTimeout's non-null-gatt branch. While it stays false, each isRunning call
     * past the deadline calls handleTimeout again.
     */
    private boolean timedOut = false;
    /**
     * Set by uploadRecord; once it is true, a later STATE_DISCONNECTED no longer reports status 2.
     */
    private boolean uploaded = false;
    /**
     * Set by release; after that, handleTimeout with a non-null gatt does nothing.
     */
    private boolean destroyed = false;
    private boolean disconnected = false;
    private TaskHost controller;
    private BluetoothDevice device;
    private DeviceConfig model;
    private BluetoothGatt gatt;
    // shared by read and write retries
    private int retryCount = 5;

    public BaseParkLockOperate(DeviceConfig model) {
        // Default deadline in milliseconds, measured from the startTime taken in start; subclasses
        // may replace it through setTimeout.
        this.timeoutMs = 5000;
        this.model = model;
    }

    /**
     * Marks the operation as uploaded before reporting, so a disconnect that follows skips the
     * status-2 report; parkStatus is passed on to the controller unchanged.
     */
    protected void uploadRecord(int parkStatus) {
        uploaded = true;
        controller.log("uploadRecord");
        reportStatus(parkStatus);
    }
    @Override
    public void execute() {
        if (!isConnected()) {
            controller.log("discover retry");
            handleTimeout();
        } else {
            controller.log("Operate start discover ");
        }
    }

    /**
     * Each call invokes discoverServices on the helper and returns that call's boolean, so calling
     * it issues a discovery request rather than only reading state.
     */
    public boolean isConnected() {
        return connection.discoverServices();
    }

    /**
     * The GATT captured in start; null before start, or if the helper returned none.
     */
    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Empty default hooks: gattCallback forwards notifications and descriptor-write results here,
     * and subclasses override them to act on those events.
     */
    protected void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    /**
     * Every status in this class goes to controller.uploadRecord, both 2 on disconnect and the
     * values given to uploadRecord.
     */
    protected void reportStatus(int results) {
        controller.uploadRecord(results);
    }

    @Override
    public void start(TaskHost controller) {
        this.controller = controller;
        this.connection = BluetoothHelper.getInstance(controller.getContext());
        this.startTime = System.currentTimeMillis();
        this.gatt = connection.getBluetoothGatt();
        this.device = ((BluetoothDevice) getSession().getCallback().getDevice());
        connection.setGattEventListener(this.gattCallback);
    }

    @Override
    public boolean isRunning() {
        if (!timedOut && startTime != 0 && System.currentTimeMillis() - startTime > timeoutMs) {
            handleTimeout();
        }
        return false;
    }

    /**
     * Adapter installed on the helper by start. Read and write events are checked for GATT_SUCCESS
     * before they reach the subclass hooks; the other events are passed straight through.
     */
    private BluetoothHelper.GattEventListener gattCallback = new BluetoothHelper.GattEventListener() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The subclass hook runs before the disconnect check, so a subclass that reacts to a
            // disconnect does so before status 2 is reported.
            BaseParkLockOperate.this.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                if (!uploaded) {
                    controller.log("state disconnected");
                    disconnected = true;
                    reportStatus(2);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // In this class the hook's result is only logged; a false result triggers no retry or
            // status.
            boolean hasReadSuccessful = BaseParkLockOperate.this.onServicesDiscovered(gatt, status);
            controller.log("onServicesDiscovered hasReadSuccessful " + hasReadSuccessful);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            controller.log("onCharacteristicWrite: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Each byte is logged as two uppercase hex digits plus a space; for example, bytes
                // 0x40 0x03 log as "40 03 ".
                byte[] data = characteristic.getValue();
                if (data != null && data.length > 0) {
                    final StringBuilder stringBuilder = new StringBuilder(data.length);
                    for (byte byteChar : data) {
                        stringBuilder.append(String.format("%02X ", byteChar));
                    }
                    String realData = stringBuilder.toString();
                    controller.log("writeData " + realData);
                }
                BaseParkLockOperate.this.onCharacteristicWrite(gatt, characteristic, status);
            } else {
                writeRetry(characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String uuid = characteristic.getUuid().toString();
            controller.log("onCharacteristicRead: " + uuid + "  " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BaseParkLockOperate.this.onCharacteristicRead(gatt, characteristic, status);
            } else {
                readRetry(characteristic);
            }
        }

        private void writeRetry(BluetoothGattCharacteristic characteristic) {
            controller.log("retryWriteInfo");
            // Post-decrement: the first failure sees 5, retries and leaves 4. Because reads and
            // writes share the counter, the sixth failure of either kind sees 0 and is only
            // logged. The retry goes through the gatt field, not the callback's parameter.
            if (BaseParkLockOperate.this.retryCount-- > 0) {
                gatt.writeCharacteristic(characteristic);
            }
        }

        private void readRetry(BluetoothGattCharacteristic characteristic) {
            if (BaseParkLockOperate.this.retryCount-- > 0) {
                controller.log("read retry " + characteristic.getUuid().toString());
                gatt.readCharacteristic(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BaseParkLockOperate.this.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BaseParkLockOperate.this.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * With no GATT it only posts action 1. Otherwise, unless release has run, it marks timedOut,
     * disconnects, blocks the calling thread for 500 ms, and then posts action 1.
     */
    public void handleTimeout() {
        if (gatt == null) {
            controller.postAction(1);
        } else if (!destroyed) {
            timedOut = true;
            controller.log("parklock is over time ");
            gatt.disconnect();
            SystemClock.sleep(500);
            controller.postAction(1);
        }
    }

    protected TaskHost getController() {
        return controller;
    }

    @Override
    public void release() {
        // destroyed is set first so that a later handleTimeout skips the disconnect; the listener
        // is cleared before closeGatt is called.
        controller.log("destroyed  operation parklock");
        destroyed = true;
        connection.clearGattEventListener();
        connection.closeGatt();
    }

    @Override
    public void stop() {
        controller.log("operate overTime");
        controller.sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
    }

    /**
     * Subclass hooks fed by gattCallback; the read and write hooks are called only on
     * GATT_SUCCESS.
     */
    protected abstract void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    protected abstract void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    protected abstract boolean onServicesDiscovered(BluetoothGatt gatt, int status);

    protected abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    public Context getContext(){
        return controller.getContext();
    }

    public ScanManager getSession() {
        return controller.getManager();
    }

    /**
     * The deadline is recomputed from startTime on each isRunning call, so a new value applies at
     * the next check.
     */
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
