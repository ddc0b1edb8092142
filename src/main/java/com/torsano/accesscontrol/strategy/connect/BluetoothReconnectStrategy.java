/*
 * Keeps reconnecting a BLE link to the scanned device until it connects, gives up after repeated
 * drops, or runs past a 30-second window. start() wires in the device, the host and the shared
 * BluetoothHelper, and stamps the start time. execute() asks the helper to connect, and the state
 * callback is handled directly rather than posted as a job. A connection posts action 4; each drop
 * sleeps and reconnects, and once attempts exceed 5 it posts action 1 instead. cancelled and state
 * are volatile, so a write by release() is visible to a callback running on another thread.
 */
package com.torsano.accesscontrol.strategy.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.ScanStrategy;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.scan.result.ScanResult2;

/**
 * 连接ble设备
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothReconnectStrategy implements ScanStrategy {

    private volatile boolean cancelled = false;
    private boolean timedOut = false;
    private DeviceConfig config;
    private ScanManager link;
    private ScanResult2 request; 
    private BluetoothDevice device;
    private TaskHost session;
    private BluetoothHelper gattClient;
    private final int STATE_NONE = -1;
    private final int STATE_CONNECTED = 1;
    private final int STATE_CONNECTING = 2;
    private final int STATE_DISCONNECTING = 3;
    private volatile int state = STATE_NONE;
    private long startTime;
    private final int timeoutMs = 4000;
    /**
     * Counts retries after drops. The first six drops each retry, taking attempts from 0 to 6, and
     * the seventh drop posts action 1.
     */
    private int attempts = 0;

    public BluetoothReconnectStrategy(DeviceConfig config) {
        this.config = config;
    }

    @Override
    public void execute() {
        connectGatt();
    }

    private void connectGatt() {
        Log.i("BleReconnect","------------------>重连次数"+attempts);
        gattClient.connectToDevice(device, new BluetoothHelper.GattCallback() {
            @Override
            public void onStateChanged(final BluetoothGatt gatt, final int status,
                          final int newState) {
                Log.i("BleReconnect","------------------>status"+status);
                // Any CONNECTED report takes this branch even when state is already CONNECTED, so
                // repeated reports post action 4 again.
                if (!cancelled
                        && (newState == BluetoothProfile.STATE_CONNECTED)) {// 添加连接成功后的逻辑
                    state = STATE_CONNECTED;
                    session.log("bluetooth connected successful.");
                    // 关闭连接超时判断
                    gattClient.cancelTimeout();
                    session.postAction(4);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED&& !cancelled) {// 添加连接断开后的逻辑
                    Log.i("BleReconnect","bluetooth disconnect");
                    state = STATE_DISCONNECTING;
                    // The sleep blocks whichever thread delivers the callback, and cancelled is
                    // checked again afterwards, since release() may run during the wait.
                    if(attempts>5){
                        SystemClock.sleep(1000);
                        if (!cancelled) {
                            session.postAction(1);
                        }
                    }else{
                        SystemClock.sleep(200);
                        if (!cancelled) {
                            retry();
                        }
                    }
                } else {
                    session.log("other connection fault");
                }
            }
        });
    }

    private void reconnect() {
        state = STATE_CONNECTING;
        execute();
    }


    private void retry() {
        attempts++;
        reconnect();
    }

    @Override
    public void start(TaskHost host) {
        this.link = host.getManager();
        this.request = link.getCallback();
        this.device = (BluetoothDevice) request.getDevice();
        this.session = host;
        this.gattClient =BluetoothHelper.getInstance(session.getContext());
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isRunning() {
        // 连接超时的判断
        if (System.currentTimeMillis() - startTime > 30 * 1000) {
        	if (gattClient!=null) {
                gattClient.disconnect();
                SystemClock.sleep(500);
                gattClient.closeGatt();
                SystemClock.sleep(1500);
                session.postAction(0);
            }
        }
        // Returns false on every poll.
        return false;
    }

    @Override
    public void release() {
        // cancelled is set before the disconnect. Later callbacks then skip both the success branch
        // and the retry branch.
        cancelled = true;
        disconnectGatt();
        // Cancels the helper's connect timeout, as the success branch also does.
        gattClient.cancelTimeout();
    }

    @Override
    public void stop() {
        disconnectGatt();
        session.sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
        session.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
        session.log("connect over time");
    }
    
    /**
     * Only disconnects; closeGatt is called only from the 30-second timeout in isRunning.
     */
    private void disconnectGatt() {
        if (state != STATE_CONNECTED) {
            state = STATE_DISCONNECTING;
            gattClient.disconnect();
        }
    }

}
