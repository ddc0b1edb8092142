/*
 * Runs a repeating scan loop on its own task thread. Each action posted back reaches handleAction,
 * which may broadcast results in device mode, picks a delay from the quick-retry budget and the
 * scan interval, and executes the held ConnectStrategy again, so scanning goes on pass after pass.
 * The gate in isScanEnabled reads one of two static switches in AccessControlManager that MainTask
 * sets, which lets a running MainTask pause or resume this loop. The constructors set mode 2,
 * except the one without interval or pause flag, which sets mode 1.
 */
package com.torsano.accesscontrol.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.hardware.DoorResultBroadcaster;
import com.torsano.accesscontrol.model.DeviceConfig;

import java.util.List;

public class ScanTask extends TaskThread {
    /**
     * Quick-retry budget: action 0 resets it to 0, action 1 sets it to 5, and each pass with
     * budget left spends one to shorten the delay.
     */
    private int retryCount = 0;
    /**
     * Together with scanInterval this throttles device-mode passes. Once more than scanInterval ms
     * have passed since lastScanTime, a pass waits 1000 ms and restamps it. The default is 10 s,
     * and a negative interval turns the throttle off.
     */
    private long lastScanTime;
    private int scanInterval = 10 * 1000;
    /**
     * When set, device-mode results are neither broadcast nor throttled.
     */
    private boolean scanPaused;
    private DeviceConfig model;

    public ScanTask(Context context, DeviceConfig model, ScanManager manager, boolean paused) {
        super(context, model, manager);
        this.model = model;
        lastScanTime = System.currentTimeMillis();
        this.scanPaused = paused;
        setMode(2);
    }

    public ScanTask(Context context, DeviceConfig model, ScanManager manager) {
        super(context, model, manager);
        this.model = model;
        lastScanTime = System.currentTimeMillis();
        setMode(1);
    }

    public ScanTask(Context context, DeviceConfig model, ScanManager manager, int scanInterval) {
        super(context, model, manager);
        this.model = model;
        lastScanTime = System.currentTimeMillis();
        this.scanInterval = scanInterval;
        setMode(2);
    }

    public void setScanInterval(int scanInterval) {
        lastScanTime = System.currentTimeMillis();
        this.scanInterval = scanInterval;
    }

    /**
     * Lets the next device-mode scan start after delay ms instead of a full interval.
     */
    public void setDelay(int delay) {
        // For example, with a 10000 ms interval and delay 3000, lastScanTime is set 7000 ms in the
        // past, so the throttle fires 3000 ms later.
        lastScanTime = System.currentTimeMillis() - scanInterval + delay;
    }

    /**
     * Same recovery as MainTask: clears the queue, re-enters action 0 and runs the loop again on
     * the calling thread.
     */
    @Override
    public void handleError(Throwable e) {
        jobs.clear();
        handleAction(0, null);
        run();
    }

    /**
     * Sends NO_OPEN_DEVICE only in device mode, and only when Bluetooth cannot be brought on;
     * ensureBluetoothOn may block for 2 s while enabling.
     */
    private void reportNoOpenDevice() {
        if (isDeviceMode()) {
            if (!ensureBluetoothOn()) {
                sendNotice(AccessControlManager.NoticeType.NO_OPEN_DEVICE);
            }
        }
    }

    /**
     * Acts only in device mode while not paused. With no devices, code -2 broadcasts a timeout and
     * any other code a failure. With devices, it broadcasts them and clears the shared list, so
     * the next pass reports only new hits.
     */
    private void reportScanResult(int errorCode) {
        if (isDeviceMode() && !scanPaused) {
            List<ScanManager.DeviceEntry> devices = getManager().getDevicesFor(this, getMode());
            int size = devices == null ? 0 : devices.size();
            if (size < 1) {
                if (errorCode == -2) {
                    DoorResultBroadcaster.broadcastScanTimeout(getContext(), false);
                } else {
                    DoorResultBroadcaster.broadcastScanFailure(getContext(), null, false);
                }
            } else if (size > 0) {
                DoorResultBroadcaster.broadcastScanSuccess(getContext(), devices, false);
                log("scaning successful");
                recordTimestamp();
                getManager().clearDevices();
            }
        }
    }

    /**
     * Device mode reads vibrateEnabled and other modes read soundEnabled; MainTask writes both.
     */
    public boolean isScanEnabled() {
        return isDeviceMode() ? AccessControlManager.vibrateEnabled : AccessControlManager.soundEnabled;
    }

    /**
     * With the gate closed, this re-queues action 0 and drops the strategy without scanning, so
     * the loop picks up again as soon as the gate reopens.
     */
    @Override
    public void handleAction(int action, Object payload) {
        if (!isScanEnabled()) {
            postAction(0);
            if (getStrategy() != null) {
                Log.i("haha", "endScan");
                getStrategy().release();
                setStrategy(null);
            }
        } else {
            boolean vibrate = false;
            int delay = 0;
            switch (action) {
                case 0:
                    retryCount = 0;
                    log("scaning startScan");
                    break;
                case 1:
                    vibrate = true;
                    retryCount = 5;
                    reportScanResult(1);
                    log("scaning successful");
                    break;
                case 2:
                    vibrate = false;
                    // A failure waits 500 ms in config mode 2 and 200 ms otherwise, unless the
                    // retry budget below overrides it.
                    if (model.getMode() == 2) {
                        delay = 500;
                    } else {
                        delay = 200;
                    }
                    log("scaning failure");
                    reportScanResult(-1);
                    break;
                case 3:
                    vibrate = false;
                    reportScanResult(-2);
                    log("scaning overtime");
                    break;
                // Reports success and returns without starting another pass.
                case 0xAA:
                    reportScanResult(1);
                    log("scaning successful_7_0");
                    return;
            }
            // While budget remains, the delay becomes 100 ms in config mode 1 and 0 otherwise,
            // replacing any failure delay. After action 1 sets 5, that pass and the next four take
            // this path.
            if (retryCount > 0) {
                log("scaning quickRetry");
                retryCount--;
                if (model.getMode() == 1) {
                    delay = 100;
                } else {
                    delay = 0;
                }
            }
            // Checked last, so an elapsed interval overrides the retry delay with a full 1000 ms.
            if (isDeviceMode() && !scanPaused && System.currentTimeMillis() - lastScanTime > scanInterval && scanInterval >= 0) {
                delay = 1000;
                lastScanTime = System.currentTimeMillis();
            }
            if (delay > 0) {
                SystemClock.sleep(delay);
            }
            // Checked again because MainTask may have closed the gate during the sleep.
            if (!isScanEnabled()) {
                postAction(0);
                if (getStrategy() != null) {
                    Log.i("haha", "endScan");
                    getStrategy().release();
                    setStrategy(null);
                }
            } else {
                reportNoOpenDevice();
                ConnectStrategy executor = getScanStrategy(vibrate);
                executor.execute();
            }
        }
    }

    /**
     * Reuses a held ConnectStrategy; otherwise it builds one with createConnectStrategy, starts it
     * with this task as host and stores it.
     */
    private ConnectStrategy getScanStrategy(boolean vibrate) {
        Strategy strategy = getStrategy();
        ConnectStrategy result;
        if (strategy != null && strategy instanceof ConnectStrategy) {
            result = (ConnectStrategy) strategy;
        } else {
            releaseStrategy();
            Strategy scanStrategy = StrategyFactory.createConnectStrategy(model, null, this);
            scanStrategy.start(this);
            result = (ConnectStrategy) scanStrategy;
            setStrategy(result);
        }
        return result;
    }

    /**
     * If the adapter is off and server type is not 4, it calls enable(). When that returns false,
     * it launches the system enable request as a new task and returns false. Otherwise it waits 2
     * s and returns the adapter's state at that point. With server type 4, an off adapter simply
     * yields false.
     */
    public boolean ensureBluetoothOn() {
        BluetoothHelper ble = BluetoothHelper.getInstance(getContext());
        BluetoothAdapter bleAdapter = ble.getBluetoothAdapter();

        boolean enabled = bleAdapter.isEnabled();
        log("executeScan ");

        if (!enabled && getModel().getServerType() != 4) {
            if (!bleAdapter.enable()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(enableBtIntent);
                return false;
            } else {
                SystemClock.sleep(2000);
            }
        }
        return bleAdapter.isEnabled();
    }

    @Override
    public void log(String msg) {
        super.log(msg);
    }
}
