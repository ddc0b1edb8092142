/*
 * Connects over BLE GATT to the Bluetooth device held by the scan record, retrying a bounded
 * number of times under one deadline taken from the settings. doExecute asks the shared
 * BleGattManager to connect with the listener below, then sleeps in awaitNotify until that
 * listener records a new state and wakes it through the thread monitor. A connected state detaches
 * the listener and returns 1; a disconnect or a refused connect call moves on to the next attempt.
 * On failure while still connecting, or after a forced stop, the GATT is disconnected and closed.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;

import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.support.BleGattManager;
import com.torsano.accesscontrol.model.DeviceConfig;

@TargetApi(18)
public class BleConnectTask extends ConnectTask {

    /**
     * Every callback wakes the waiter, but only a callback for this task's device address updates
     * connectionState and gatt; a wake-up for another device leaves the state unchanged, so
     * doExecute waits again.
     */
    BleGattManager.ConnectionStateListener callback = new BleGattManager.ConnectionStateListener() {
        @Override
        public void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState) {
            int gattState = getBleHelper().getManager().getConnectionState(device, BluetoothProfile.GATT);
            log("bluetooth connectState newState:" + newState + "  gatState:" + gattState);
            synchronized (getMonitor()) {
                if (device.getAddress().equals(gatt.getDevice().getAddress())) {
                    log("bluetoothEnter");
                    connectionState = newState;
                    BleConnectTask.this.gatt = gatt;
                }
                notifyWaiter();
            }
        }
    };

    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    BluetoothDevice device;
    BluetoothGatt gatt;

    public BleConnectTask(TaskThread thread, DeviceFilter request) {
        super(thread, request);
        device = (BluetoothDevice) getConnectConfig().getRecord().getDevice();
    }

    @Override
    protected int getFailureCode() {
        if (connectionState == BluetoothProfile.STATE_CONNECTING) {
            log("In Ble Connect onOverTimeIntercept");
            disconnectAndClose();
        }
        return super.getFailureCode();
    }

    @Override
    protected int doExecute() throws AccessException {
        getBleHelper().setLock(getMonitor());
        log("Trying to create a new connection " + device.getName() + "  " + device.getAddress());
        getEventReporter().triggerDelayed("connectStart",1200);
        DeviceConfig settings = getSettings();
        // The scan timeout serves as the whole connect deadline; startTimeout ignores later calls
        // while one is pending, so this single deadline covers every retry.
        int connectTimeout = settings.getScanTimeout();
        startTimeout(connectTimeout);
        int count = settings.getThreadCount();
        // one attempt plus one retry per count
        while (true) {
            boolean success = false;
            log("connect doing connectDevice");
            boolean canConnect = getBleHelper().connect(device, callback);
            // Marked as connecting so that getFailureCode, reached when waiting fails, knows an
            // attempt is open and tears it down.
            connectionState = BluetoothProfile.STATE_CONNECTING;
            if (!canConnect) {
                getEventReporter().triggerMixMode("connectInitError");
                SystemClock.sleep(200);
            } else {
                connect:
                while (true) {
                    // Throws AccessException once the deadline has passed or the task was
                    // force-stopped, which ends doExecute and makes execute ask getFailureCode for
                    // the result.
                    awaitNotify();
                    switch (connectionState) {
                        case BluetoothProfile.STATE_CONNECTING:
                            break;
                        case BluetoothProfile.STATE_CONNECTED:
                            success = true;
                            break connect;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            log("connect disconnect");
                            getEventReporter().triggerMixMode("disconnect");
                            SystemClock.sleep(200);
                            break connect;
                        // Other states, such as disconnecting, keep waiting for the next
                        // notification.
                        default:
                            break;
                    }
                }
                if (success) {
                    getBleHelper().clearConnectionStateListener();
                    log("connect success");
                    return 1;
                }
            }
            // Post-decrement: with a count of 2 the checks see 2, 1 and then 0, so three attempts
            // run before 0 is returned; a count of 0 or less allows a single attempt.
            if (count-- <= 0) {
                return 0;
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // 14 is the result execute assigns after forceStop, so a forced stop also releases the
        // GATT.
        if (getResult() == 14) {
            log("BleConnectEvent onDestroy");
            disconnectAndClose();
        }
    }

    private void disconnectAndClose() {
        getBleHelper().disconnectSync();
        getBleHelper().closeGatt();
    }
}
