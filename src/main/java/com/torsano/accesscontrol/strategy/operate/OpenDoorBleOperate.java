/*
 * Opens a door over BLE with the same wiring as the park-lock base: start stores the TaskHost,
 * takes the helper's GATT and installs gattCallback, execute requests service discovery, and
 * release detaches the listener and disconnects. Failures go through retryOpen, which acts once
 * per instance: it posts action 0 to retry, or it posts action 7 and sends the retry notice once
 * the host's retry count reaches model.getDataTimeout(). Failed discovery and the timeout report
 * status 5, a disconnect before upload reports 2, and exhausted write retries report 3. A subclass
 * signals success through uploadRecord, which posts action 6, sends VIBRATE, reports status 1 and
 * disconnects.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.core.OperateStrategy;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;

@TargetApi(18)
public abstract class OpenDoorBleOperate implements OperateStrategy {
    private BluetoothHelper connection;
    private long startTime;
    private int timeoutMs;
    /**
     * Set by the first retryOpen call and never cleared in this class, so only the first failure
     * decides between retrying and giving up; later calls do nothing.
     */
    private boolean retryPending = false;
    private boolean timedOut = false;
    /**
     * Set by uploadRecord so that its own disconnect is not treated as a failure.
     */
    private boolean uploaded = false;
    private boolean destroyed = false;
    private boolean disconnected = false;
    private TaskHost controller;
    private BluetoothDevice device;
    private DeviceConfig model;
    private BluetoothGatt gatt;
    // shared by read and write retries
    private int retryCount = 5;

    public OpenDoorBleOperate(DeviceConfig model) {
        this.timeoutMs = 5000;
        this.model = model;
    }

    /**
     * uploaded is set before disconnect, so the STATE_DISCONNECTED that follows skips retryOpen
     * and status 2.
     */
    protected void uploadRecord() {
        uploaded = true;
        controller.log("uploadRecord");
        vibrate();
        this.getConnection().disconnect();
    }

    /**
     * Called by uploadRecord; if it is called on its own, uploaded stays false and a later
     * disconnect still counts as a failure.
     */
    protected void vibrate() {
        controller.postAction(6);
        controller.sendNotice(AccessControlManager.NoticeType.VIBRATE);
        reportStatus(1);
    }

    @Override
    public void execute() {
        if (!isConnected()) {
            controller.log("discover retry");
            retryOpen();
        } else {
            controller.log("Operate start discover ");
        }
    }

    /**
     * Each call invokes discoverServices on the helper and returns that call's result.
     */
    public boolean isConnected() {
        return getConnection().discoverServices();
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    protected void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    protected void reportStatus(int results) {
        controller.uploadRecord(results);
    }

    @Override
    public void start(TaskHost controller) {
        this.controller = controller;
        this.connection = BluetoothHelper.getInstance(controller.getContext());
        this.startTime = System.currentTimeMillis();
        this.gatt = getConnection().getBluetoothGatt();
        this.device = ((BluetoothDevice) getSession().getCallback().getDevice());
        getConnection().setGattEventListener(this.gattCallback);
    }

    @Override
    public boolean isRunning() {
        // Fires once per instance. The disconnect here may also reach onConnectionStateChange.
        // timedOut keeps that disconnect from retrying or reporting status 2 again.
        if (!timedOut && startTime != 0 && System.currentTimeMillis() - startTime > timeoutMs) {
            timedOut = true;
            controller.log("bluet open door overTime");
            getConnection().disconnect();
            reportStatus(5);
            retryOpen();
        }
        return false;
    }

    private BluetoothHelper.GattEventListener gattCallback = new BluetoothHelper.GattEventListener() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The subclass sees the state change before this class decides whether it is a
            // failure.
            OpenDoorBleOperate.this.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // A disconnect caused by uploadRecord or by the timeout branch is excluded.
                // retryOpen runs before status 2 is reported.
                if (!uploaded && !timedOut) {
                    controller.log("state disconnected");
                    disconnected = true;
                    retryOpen();
                    reportStatus(2);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            boolean hasReadSuccessful = OpenDoorBleOperate.this.onServicesDiscovered(gatt, status);
            controller.log("onServicesDiscovered hasReadSuccessful " + hasReadSuccessful);
            // If the timeout or a disconnect has already called retryOpen, that call does nothing
            // here and only status 5 is reported.
            if (!hasReadSuccessful) {
                retryOpen();
                controller.log("onServicesDiscovered failed " + status);
                reportStatus(5);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            controller.log("onCharacteristicWrite: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Logs each byte as two uppercase hex digits followed by a space.
                byte[] data = characteristic.getValue();
                if (data != null && data.length > 0) {
                    final StringBuilder stringBuilder = new StringBuilder(data.length);
                    for (byte byteChar : data) {
                        stringBuilder.append(String.format("%02X ", byteChar));
                    }
                    String realData = stringBuilder.toString();
                    controller.log("writeData " + realData);
                }
                OpenDoorBleOperate.this.onCharacteristicWrite(gatt, characteristic, status);
            } else {
                writeRetry(characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String uuid = characteristic.getUuid().toString();
            controller.log("onCharacteristicRead: " + uuid + "  " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                OpenDoorBleOperate.this.onCharacteristicRead(gatt, characteristic, status);
            } else {
                readRetry(characteristic);
            }
        }

        private void writeRetry(BluetoothGattCharacteristic characteristic) {
            controller.log("retryWriteInfo");
            // The budget is shared with reads. Example: three failed reads use 5, 4 and 3, leaving
            // 2; two write failures retry at 2 and 1, and the next one sees 0, gives up, calls
            // retryOpen and reports 3.
            if (OpenDoorBleOperate.this.retryCount-- > 0) {
                gatt.writeCharacteristic(characteristic);
            } else {
                retryOpen();
                reportStatus(3);
            }
        }

        private void readRetry(BluetoothGattCharacteristic characteristic) {
            // Exhausted reads post action 7 directly, without retryOpen or a status, so
            // retryPending is left untouched.
            if (OpenDoorBleOperate.this.retryCount-- > 0) {
                controller.log("read retry " + characteristic.getUuid().toString());
                gatt.readCharacteristic(characteristic);
            } else {
                controller.postAction(7);
                controller.log("read FAILED " + characteristic.getUuid().toString());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            OpenDoorBleOperate.this.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            OpenDoorBleOperate.this.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Example: with getDataTimeout() 3 and a host retry count of 3, 3 >= 3 gives up with action 7
     * and stop; a count of 2 posts action 0 instead.
     */
    public void retryOpen() {
        if (!retryPending) {
            retryPending = true;
            controller.log("open door retry");
            if (controller.getRetryCount() >= model.getDataTimeout()) {
                controller.postAction(7);
                stop();
            } else {
                controller.postAction(0);
            }
        }
    }

    protected TaskHost getController() {
        return controller;
    }

    @Override
    public void release() {
        controller.log("openDoorBleOperate destroyed");
        destroyed = true;
        getConnection().clearGattEventListener();
        getConnection().disconnect();
    }

    /**
     * Becomes true in release; this getter is the only reader of the flag in this class.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void stop() {
        controller.log("operate overTime");
        controller.sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
    }

    /**
     * Subclass hooks fed by gattCallback. onServicesDiscovered returning false triggers retryOpen
     * and status 5, and the read and write hooks are called only on GATT_SUCCESS.
     */
    protected abstract void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    protected abstract void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    protected abstract boolean onServicesDiscovered(BluetoothGatt gatt, int status);

    protected abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    public BluetoothHelper getConnection() {
        return connection;
    }

    public BaseStrategy getRecords() {
        return controller.getCallback();
    }

    public ScanManager getSession() {
        return controller.getManager();
    }


    /**
     * Device taken from the session callback in start; null before start.
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The deadline is recomputed from startTime on each isRunning call, so a new value applies at
     * the next check.
     */
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
