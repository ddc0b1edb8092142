/*
 * Base for Bluetooth LE tasks that turns asynchronous GATT callbacks into blocking calls.
 * doExecute installs gattEventListener on the shared BLE helper and then runs the subclass's
 * runTask. Each request method clears result, starts a GATT operation and blocks in awaitNotify.
 * The matching callback stores a GattResult subtype in result and calls notifyWaiter while holding
 * getMonitor(). connectionState starts as connected and is only ever overwritten with
 * non-connected states, after which every wait throws AccessException; onFinish removes the
 * listener again.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.support.BleGattManager;

/**
 * 蓝牙通信基础类
 * <p/>
 */
@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BleBaseEvent extends ConnectTask {

    /**
     * Assumed connected at construction; only the connection callback changes it, and only to a
     * non-connected state.
     */
    private int connectionState = BluetoothProfile.STATE_CONNECTED;
    /**
     * True only during awaitCharacteristicChange, so only then does a notification become the
     * awaited result; at other times notifications go just to notifyListener.
     */
    private boolean awaitingChange = false;
    private NotifyListener notifyListener = null;
    /**
     * Shared between the callback thread and the waiting task, and cleared before each request so
     * a result left by an earlier callback is not returned.
     */
    private GattResult result;
    private BluetoothGatt gatt;
    private BluetoothDevice device;

    public BleBaseEvent(TaskThread taskThread, DeviceFilter filter) {
        super(taskThread, filter);
        // Both are captured once at construction and used for every discovery, read and write this
        // task issues.
        gatt = getBleHelper().getGatt();
        device = (BluetoothDevice) getConnectConfig().getRecord().getDevice();
    }

    /**
     * Returns true as long as no disconnect has been reported.
     */
    public boolean cleanup() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    private BleGattManager.GattEventListener gattEventListener = new BleGattManager.GattEventListener() {
        @Override
        public void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState) {
            // Reports of the connected state are ignored; any other state is recorded and wakes
            // the waiter, so awaitNotify can throw.
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                synchronized (getMonitor()) {
                    BleBaseEvent.this.connectionState = newState;
                    log("onConnectStateChanged NotifyEvent " + newState);
                    notifyWaiter();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (getMonitor()) {
                result = new GattResult(status, gatt);
                log("onServicesDiscovered NotifyEvent");
                notifyWaiter();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (getMonitor()) {
                result = new CharacteristicResult(status, gatt, characteristic);
                log("onCharacteristicRead NotifyEvent");
                notifyWaiter();
            }
        }

        @Override
        public void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (getMonitor()) {
                result = new CharacteristicResult(status, gatt, characteristic);
                log("onCharacteristicWrite NotifyEvent");
                notifyWaiter();
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            synchronized (getMonitor()) {
                log("onCharacteristicChanged NotifyEvent");
                final CharacteristicResult notifyResult = new CharacteristicResult(BluetoothGatt.GATT_SUCCESS, gatt, characteristic);
                // The listener receives every notification, even while another request is waiting,
                // without waking that request; only a pending awaitCharacteristicChange gets it as
                // result.
                if (awaitingChange) {
                    result = new CharacteristicResult(BluetoothGatt.GATT_SUCCESS, gatt, characteristic);
                    notifyWaiter();
                }
                if (notifyListener != null) {
                    notifyListener.onNotify(notifyResult);
                }
            }
        }


        @Override
        public void onDescriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (getMonitor()) {
                log("onDescriptorWrite NotifyEvent");
                result = new DescriptorResult(status, gatt, descriptor);
                notifyWaiter();
            }
        }

    };

    /**
     * Final so that every subclass has the listener installed before runTask issues GATT calls;
     * without it the callbacks would not reach this task.
     */
    @Override
    protected final int doExecute() throws AccessException {
        getBleHelper().setEventListener(gattEventListener);
        return runTask();
    }

    protected abstract int runTask() throws AccessException;

    protected void disconnectGatt() {
        getBleHelper().disconnectSync();
        getBleHelper().closeGatt();
    }

    /**
     * If setNotify refuses, a GATT_FAILURE result built from the client-config descriptor is
     * returned at once; otherwise it waits and returns whatever the callback stored, normally from
     * onDescriptorWritten.
     */
    protected DescriptorResult enableNotifications(BluetoothGattCharacteristic characteristic) throws AccessException {
        result = null;
        if (!getBleHelper().setNotify(characteristic, true)) {
            return new DescriptorResult(BluetoothGatt.GATT_FAILURE,
                    gatt, characteristic.getDescriptor(BleGattManager.CLIENT_CONFIG_UUID));
        } else {
            awaitNotify();
            return (DescriptorResult) result;
        }
    }

    /**
     * If the platform refuses to queue the read, a GATT_FAILURE result is built locally without
     * waiting.
     */
    protected CharacteristicResult readCharacteristic(BluetoothGattCharacteristic characteristic) throws AccessException {
        result = null;
        if (!gatt.readCharacteristic(characteristic)) {
            return new CharacteristicResult(BluetoothGatt.GATT_FAILURE, gatt, characteristic);
        } else {
            awaitNotify();
            return (CharacteristicResult) result;
        }
    }

    /**
     * The boolean from discoverServices is not checked, so this always waits, returning the
     * callback's result or throwing on disconnect.
     */
    protected GattResult discoverServices() throws AccessException {
        result = null;
        gatt.discoverServices();
        awaitNotify();
        return result;
    }

    /**
     * awaitingChange is reset only when awaitNotify returns normally; after a disconnect exception
     * it stays true.
     */
    protected CharacteristicResult awaitCharacteristicChange() throws AccessException {
        result = null;
        awaitingChange = true;
        awaitNotify();
        awaitingChange = false;
        return (CharacteristicResult) result;
    }

    /**
     * If the platform refuses to queue the write, a GATT_FAILURE result is built locally without
     * waiting.
     */
    protected CharacteristicResult writeCharacteristic(BluetoothGattCharacteristic characteristic) throws AccessException {
        result = null;
        if (!gatt.writeCharacteristic(characteristic)) {
            return new CharacteristicResult(BluetoothGatt.GATT_FAILURE, gatt, characteristic);
        } else {
            awaitNotify();
            return (CharacteristicResult) result;
        }
    }

    protected void setListener(NotifyListener listener) {
        this.notifyListener = listener;
    }

    /**
     * Detaches the listener so callbacks arriving after the task ends no longer change this
     * object's state.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        getBleHelper().setEventListener((BleGattManager.GattEventListener) null);
    }

    @Override
    protected int getFailureCode() {
        // 蓝牙已断开时返回固定的失败码 2
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            return 2;
        } else {
            return super.getFailureCode();
        }
    }

    /**
     * Throws before waiting if already disconnected, and again after waking if the wake came from
     * a disconnect; the actual waiting is done by the superclass.
     */
    @Override
    public void awaitNotify() throws AccessException {
        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            super.awaitNotify();
            if (connectionState != BluetoothProfile.STATE_CONNECTED) {
                throw new AccessException("Blue disconnect");
            }
        } else
            throw new AccessException("Blue disconnect");
    }

    public static interface NotifyListener {
        void onNotify(final CharacteristicResult result);
    }

    protected BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * status holds the raw GATT status from the callback, GATT_SUCCESS or a failure code, together
     * with the gatt it came from.
     */
    public static class GattResult {
        public int status;
        public BluetoothGatt gatt;

        public GattResult(int status, BluetoothGatt gatt) {
            this.status = status;
            this.gatt = gatt;
        }
    }

    public static class CharacteristicResult extends GattResult {
        BluetoothGattCharacteristic characteristic;

        public CharacteristicResult(int status, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super(status, gatt);
            this.characteristic = characteristic;
        }
    }

    public static class DescriptorResult extends GattResult {
        BluetoothGattDescriptor descriptor;

        public DescriptorResult(int status, BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            super(status, gatt);
            this.descriptor = descriptor;
        }
    }
}
