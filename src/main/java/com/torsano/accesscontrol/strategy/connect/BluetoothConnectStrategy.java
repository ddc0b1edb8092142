/*
 * Drives one BLE connection attempt to the device carried in the host's scan result, with retries
 * and a timeout, and reports outcomes to the TaskHost as numeric actions and notices. start() must
 * run before execute(): it pulls the device, the host and the shared BluetoothHelper, and records
 * the start time. execute() asks the helper to connect, and each state callback is handed to
 * session.postJob rather than handled on the callback thread. A connection posts action 4, while
 * an unexpected drop goes to retryOrFail. isRunning() is polled as a timeout check, and release()
 * marks the attempt cancelled so later callbacks neither connect nor retry.
 */
package com.torsano.accesscontrol.strategy.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.SystemClock;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.Job;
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
public class BluetoothConnectStrategy implements ScanStrategy {

    private boolean cancelled = false;
    /**
     * Makes the isRunning timeout fire only once per strategy instance.
     */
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
    /**
     * Moves from NONE to CONNECTING to CONNECTED, or to DISCONNECTING on a drop or teardown;
     * disconnectGatt leaves a CONNECTED link untouched.
     */
    private int state = STATE_NONE;
    private long startTime;
    /**
     * isRunning and retryOrFail both compare the time since start() with twice this value, 8000
     * ms.
     */
    private final int timeoutMs = 4000;
    private int attempts = 0;

    public BluetoothConnectStrategy(DeviceConfig config) {
        this.config = config;
    }

    @Override
    public void execute() {
        connectWithRetry();
    }

    private void connectWithRetry() {
        session.log("Trying to create a new connection.");
        state = STATE_CONNECTING;
        attempts++;
        // 创建连接并等待回调
        boolean retryBegin = false;
        // Allows up to 6 connect calls, 200 ms apart, while the helper refuses to start one; six
        // refusals cost about 1.2 s before failing.
        int retryCount = 6;
        do {
            retryCount--;
            retryBegin = gattClient.connect(device, new BluetoothHelper.GattCallback() {
                @Override
                public void onStateChanged(final BluetoothGatt gatt, final int status,
                              final int newState) {
                    session.postJob(new Job() {
                        @Override
                        public void run() {
                            session.log(
                                    "bluetooth connecting. " + gatt.getDevice().getName() + "  " + newState);
                            if (state != STATE_CONNECTED) {
                                session.log("no connecting");
                            }
                            // Only the first CONNECTED report counts; a second one while already
                            // connected falls through to the else branch and only logs.
                            if ((state != STATE_CONNECTED)
                                    && !cancelled
                                    && (newState == BluetoothProfile.STATE_CONNECTED))// 添加连接成功后的逻辑
                            {
                                state = STATE_CONNECTED;
                                session.log("bluetooth connected successful.");
                                // 关闭连接超时判断
                                gattClient.cancelTimeout();
                                session.postAction(4);
                            } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                                    && !cancelled
                                    && state != STATE_CONNECTED
                                    && state != STATE_DISCONNECTING) {// 添加连接断开后的逻辑
                                // 非正常情况下的断开，尝试重连
                                session.log("bluetooth disconnect");
                                // Marking DISCONNECTING first makes further DISCONNECTED reports
                                // for this drop skip this branch, so one drop leads to one retry
                                // decision.
                                state = STATE_DISCONNECTING;
                                // 如果在连接过程中，可能需要等待一段时间
                                SystemClock.sleep(200);
                                retryOrFail();
                            } else {
                                // A report that is not CONNECTING, arriving while CONNECTING,
                                // resets state to NONE; for example, a DISCONNECTED report after
                                // release() lands here.
                                if (state == STATE_CONNECTING
                                        && newState != BluetoothGatt.STATE_CONNECTING) {
                                    state = STATE_NONE;
                                }
                                session.log("other connection fault");
                            }
                        }
                    });

                }
            });
            if (!retryBegin) {
                SystemClock.sleep(200);
            }
        } while (retryCount > 0 && !retryBegin);

        // All six connect calls were refused, so this tears down, sends the timeout notices
        // through stop() and posts action 5.
        if (!retryBegin) {
            state = STATE_NONE;
            session.log("create connection failed");
            stop();
            session.postAction(5);
        }
    }

    private void reconnect() {
        session.log("executeReconnect");
        attempts++;
        state = STATE_CONNECTING;
        execute();
    }


    /**
     * Has three outcomes. Past the config's data timeout on the host clock, it posts 5, tears down
     * with notices and posts 2. Otherwise, once 8000 ms have passed since start(), it posts 0 and
     * then 2 without teardown. Otherwise it closes the GATT and runs a fresh connect sequence; for
     * example, a drop 3 s in, with the data timeout not reached, reconnects.
     */
    private void retryOrFail() {
        session.log("connect retry");
        if (session.getElapsed() >= config.getDataTimeout()) {
            session.postAction(5);
            stop();
            session.postAction(2);
        } else if ((System.currentTimeMillis() - startTime) >= 2 * timeoutMs) {
            session.postAction(0);
            session.postAction(2);
            return;
        } else {
            // disconnectGatt sets DISCONNECTING and closes the old GATT before reconnect sets
            // CONNECTING again.
            disconnectGatt();
            reconnect();
            return;
        }
    }

    @Override
    public void start(TaskHost host) {
        this.link = host.getManager();
        this.request = link.getCallback();
        this.device = (BluetoothDevice) request.getDevice();
        this.session = host;
        this.gattClient = BluetoothHelper.getInstance(session.getContext());
        // Both timeout checks measure from here, so reconnects do not extend the 8000 ms budget.
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isRunning() {
        // 连接超时的判断
        if (state != STATE_CONNECTED) {
            // After more than 8000 ms without a connection, this closes the GATT and lets
            // retryOrFail decide; since that window has passed, it posts 0 and 2 unless the data
            // timeout was already reached.
            if (!timedOut && (System.currentTimeMillis() - startTime) > timeoutMs * 2) {
                timedOut = true;
                disconnectGatt();
                retryOrFail();
            }
        }
        // Returns false on every poll; outcomes travel only through posted actions.
        return false;
    }

    @Override
    public void release() {
        disconnectGatt();
        cancelled = true;
        // Cancels the helper's connect timeout, as the success path also does.
        gattClient.cancelTimeout();
    }

    @Override
    public void stop() {
        disconnectGatt();
        session.sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
        session.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
        session.log("connect over time");
    }

    private void disconnectGatt() {
        // A live connection is left open; only a pending or failed attempt is torn down.
        if (state != STATE_CONNECTED) {
            state = STATE_DISCONNECTING;
            gattClient.disconnect();
            gattClient.closeGatt();
        }
    }

}
