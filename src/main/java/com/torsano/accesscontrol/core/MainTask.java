/*
 * Drives one access-control attempt as a state machine on its own task thread. Each action code
 * that reaches handleAction reports progress, sets state bits on the callback, and then either
 * runs a strategy or ends the task: action 0 gets a connect strategy, 1 a read strategy and 4 an
 * operate strategy, while 2, 5, 6, 7 and 9 finish. The current strategy is held in TaskThread and
 * reused while it has the type the action needs; otherwise it is released and StrategyFactory
 * builds a new one. lastFinishTime is static, so an attempt in a new MainTask starts at least one
 * second after the previous attempt finished.
 */
package com.torsano.accesscontrol.core;

import android.content.Context;
import android.os.SystemClock;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.DoorResultBroadcaster;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.model.DeviceConfig;

public class MainTask extends TaskThread {
    private ScanTask scanTask;
    /**
     * Counts how often action 0 has run; a nonzero value marks a repeat attempt, which forces
     * rebuilt strategies and adds a pause before connecting.
     */
    private int retryCount = 0;
    private DeviceConfig model;
    /**
     * Last action code handled; onFinish leaves lastFinishTime unchanged when it is 2.
     */
    private int lastResult = -1;
    /**
     * Static, so it is shared by every MainTask and the one-second spacing in action 0 spans
     * separate attempts.
     */
    private static long lastFinishTime = 0;

    public MainTask(Context context, DeviceConfig model, ScanManager manager, ScanTask scanTask) {
        super(context, model, manager);
        this.model = model;
        this.scanTask = scanTask;
    }

    /**
     * Stores the callback and also registers this task on it.
     */
    @Override
    public void setCallback(BaseStrategy callback) {
        super.setCallback(callback);
        callback.setDevice(this);
    }

    /**
     * Recovers from a throw in run by dropping queued jobs, re-entering action 0 and running the
     * loop again on the current thread, so the attempt restarts instead of ending.
     */
    @Override
    public void handleError(Throwable e) {
        jobs.clear();
        handleAction(0, null);
        run();
    }

    @Override
    protected void handleAction(int action, Object payload) {
        log("handleDefaultAction " + action);
        // Stored before dispatch so that a finish triggered by this same action sees the value in
        // onFinish.
        lastResult = action;
        getCallback().onProgress(this, action);
        switch (action) {
            default:
                break;
            case 0:
                getCallback().setState(1);
                // In device mode with no flag on the scan result callback, connecting is skipped
                // and action 1 runs at once with the manager as payload; clearing vibrateEnabled
                // closes the gate that ScanTask checks in device mode.
                if (isDeviceMode() && !getManager().getCallback().hasFlag()) {
                    handleAction(1, getManager());
                    AccessControlManager.vibrateEnabled = false;
                    return;
                }
                ConnectStrategy connectExecutor = getConnectStrategy(payload);
                recordTimestamp();
                // Reopens the gate that ScanTask.isScanEnabled reads outside device mode.
                AccessControlManager.soundEnabled = true;
                // If the last finish was under 1 s ago, this waits out the rest of that second.
                // For example, 300 ms after a finish it sleeps 700 ms.
                long time = System.currentTimeMillis() - lastFinishTime;
                if (time > 0 && time < 1000) {
                    log("waitTime " + (1000 - time));
                    SystemClock.sleep(1000 - time);
                }
                // retryCount is incremented only after execute, so the first attempt runs with 0
                // and never takes this extra pause.
                if (retryCount > 0) {
                    if (model.getMode() == 2) {
                        SystemClock.sleep(300);
                    } else {
                        SystemClock.sleep(200);
                    }
                }
                connectExecutor.execute();
                retryCount++;
                break;
            case 9:
                finishMainTask();
                break;
            case 1:
                getCallback().setState(4);
                getCallback().setState(8);
                ScanStrategy executor = getReadStrategy(payload);
                recordTimestamp();
                // Outside device mode this closes the sound gate and calls ScanTask.handleAction
                // directly; with the gate closed, ScanTask releases its strategy and queues action
                // 0 instead of scanning.
                if (!isDeviceMode()) {
                    AccessControlManager.soundEnabled = false;
                    scanTask.handleAction(0, null);
                }
                SystemClock.sleep(40);
                executor.execute();
                break;
            case 2:
                getCallback().setState(2);
                // Both branches finish the task; outside device mode the sound gate is closed
                // first. Because lastResult is 2, onFinish leaves lastFinishTime alone and the
                // next attempt does not wait.
                if (isDeviceMode()) finish();
                else {
                    AccessControlManager.soundEnabled = false;
                    finish();
                }
                break;
            case 4:
                getCallback().setState(32);
                getCallback().setState(64);
                OperateStrategy operateExecutor = getOperateStrategy(payload);
                recordTimestamp();
                operateExecutor.execute();
                break;
            case 5:
                getCallback().setState(16);
                if (isDeviceMode())
                    DoorResultBroadcaster.broadcastOpenFailure(getContext(),
                            null);
                finish();
                break;
            case 6:
                getCallback().setState(256);
                if (isDeviceMode())
                    DoorResultBroadcaster.broadcastOpenSuccess(getContext(), null);
                finishMainTask();
                break;
            case 7:
                getCallback().setState(128);
                if (isDeviceMode())
                    DoorResultBroadcaster.broadcastOpenFailure(getContext(),
                            null);
                finish();
                break;
        }
    }

    private void finish() {
        finishMainTask();
    }

    @Override
    protected long getTimeout() {
        // Five minutes, 300000 ms; TaskThread.shouldStop finishes the task once getElapsed,
        // counted from run start or the last refreshTimeout, exceeds it.
        return 5 * 60 * 1000;
    }

    /**
     * Reuses the held strategy if it is already a ConnectStrategy. Otherwise it releases it,
     * builds one with createStrategy (force is true on any repeat attempt), starts it with this
     * task as host and stores it.
     */
    private ConnectStrategy getConnectStrategy(Object payload) {
        ConnectStrategy connectStrategy;
        Strategy strategy = getStrategy();
        if (strategy != null && strategy instanceof ConnectStrategy) {
            connectStrategy = (ConnectStrategy) strategy;
        } else {
            releaseStrategy();
            boolean force = retryCount > 0;
            strategy = StrategyFactory.createStrategy(model, payload, force, this);
            strategy.start(this);
            setStrategy(strategy);
            connectStrategy = (ConnectStrategy) strategy;
        }
        return connectStrategy;
    }

    private ScanStrategy getReadStrategy(Object payload) {
        ScanStrategy readStrategy;
        Strategy strategy = getStrategy();
        if (strategy != null && strategy instanceof ScanStrategy) {
            readStrategy = (ScanStrategy) strategy;
        } else {
            releaseStrategy();
            // force needs retryCount above 1. After a single connect attempt retryCount is 1, so
            // only reads that follow a second connect attempt are forced.
            boolean force = retryCount > 1;
            strategy = StrategyFactory.createReadStrategy(model, payload, this, force);
            strategy.start(this);
            setStrategy(strategy);
            readStrategy = (ScanStrategy) strategy;
        }
        return readStrategy;
    }

    private OperateStrategy getOperateStrategy(Object payload) {
        OperateStrategy operateStrategy;
        Strategy strategy = getStrategy();
        if (strategy != null && strategy instanceof OperateStrategy) {
            operateStrategy = (OperateStrategy) strategy;
        } else {
            releaseStrategy();
            // createOperateStrategy returns null for device types and modes outside its switch. A
            // throw at this point is caught in run, which passes it to handleError.
            strategy = StrategyFactory.createOperateStrategy(model, payload, this);
            strategy.start(this);
            setStrategy(strategy);
            operateStrategy = (OperateStrategy) strategy;
        }
        return operateStrategy;
    }

    public void setModelStatus(int status) {
        if (model != null) {
            model.setServerType(status);
        }
    }

    public int getServerType() {
        // Reports server type 1 when no config is set.
        return model != null ? model.getServerType() : 1;
    }

    @Override
    public void sendNotice(AccessControlManager.NoticeType noticeType) {
        // With server type 4, only VIBRATE notices reach the callback.
        if (getServerType() == 4 && noticeType != AccessControlManager.NoticeType.VIBRATE) return;
        super.sendNotice(noticeType);
    }

    public void clearConnection() {
        getManager().setConnectedAddress(null);
        getManager().setConnectedDevice(null);
    }

    /**
     * Runs after finishMainTask has set stopped. It reports progress 9, sends FORCE_END for device
     * type 3, and stamps lastFinishTime unless the last action was 2, which sets up the one-second
     * wait in the next attempt's action 0.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        SystemClock.sleep(30);
        getCallback().onProgress(this, 9);
        if (getModel().getDeviceType() == 3) {
            sendNotice(AccessControlManager.NoticeType.FORCE_END);
        }
        if (getLastResult() != 2) {
            lastFinishTime = System.currentTimeMillis();
        }
    }

    /**
     * Replaces TaskThread's zero with the number of action 0 runs.
     */
    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public int getLastResult() {
        return lastResult;
    }
}
