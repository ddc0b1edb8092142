/*
 * Runs one access attempt on a task thread. startStep picks a flow by device type, chains scan,
 * connect and open steps, and reports the final status to the OpenModeController before finishing.
 * Each step is built by a factory that refuses to run once the thread has ended. The factory keeps
 * the step in currentEvent, so onFinished can force-stop whatever is running. Type 1 scans, then
 * retries connect and open within a short window. Type 4 either scans without end while
 * broadcasting each found address, or loops scan, connect and lock until success.
 */
package com.torsano.accesscontrol.connection.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.config.TimeoutConfig;
import com.torsano.accesscontrol.cnew.open.BaseAccessHandler;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.BleScanner;
import com.torsano.accesscontrol.cnew.support.BleGattManager;
import com.torsano.accesscontrol.cnew.support.OpenModeController;
import com.torsano.accesscontrol.cnew.support.WifiHelper;
import com.torsano.accesscontrol.model.DeviceConfig;

public class UnlockTask extends TaskThread   {

    private DeviceConfig config;
    /**
     * The step that is currently executing; each factory call replaces it.
     */
    private ConnectTask currentEvent;

    public UnlockTask(  Context context,  DeviceConfig config, ScanResultCache connectConfig) {
        super(context, config, connectConfig);
        this.config = config;
        this.currentEvent = null;
    }



    @Override
    protected long getMaxDuration() {
        // The whole attempt is limited to 300 000 ms.
        return 5 * 60000;
    }

    /**
     * Guards every factory: once the thread has finished, creating a step throws, and startStep
     * turns that into status 14.
     */
    private void checkNotEnded() throws AccessException {
        if (isEnded()) {
            throw new AccessException("TaskEnd");
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // In mode 1, or with debug settings, the Wi-Fi helper's restoreConnection runs when the
        // task ends.
        if(getSettings().getMode() == 1 ||getSettings().isDebug()){
            WifiHelper.getInstance(getContext()).restoreConnection();
        }
        if (currentEvent != null) {
            log("forceEnd task");
            currentEvent.forceStop();
            currentEvent = null;
        }
    }

    /**
     * Checks only this thread's own state, unlike isFinished, which also waits for the
     * OpenModeController.
     */
    public boolean isEnded() {
        return super.isFinished();
    }

    private int waitCount = 0;

    @Override
    public boolean isFinished() {
        return super.isFinished() && OpenModeController.getInstance(this).isFinished();
    }

    public OpenModeController shouldStop() {
        return OpenModeController.getInstance(this);
    }

    @Override
    public void setScanner(BaseAccessHandler scanner) {
        super.setScanner(scanner);
        scanner.setHost(this);
    }

    /**
     * Drops queued work, reruns the main step from the start, then calls run() again on the
     * calling thread.
     */
    @Override
    public void onError(Throwable e) {
        taskQueue.clear();
        startStep(0,null);
        run();
    }

    private boolean retried = false;
    /**
     * Dispatches on device type: 1 goes to runLockTask, 4 to runUnlockTask, and any other type
     * keeps status 3. An AccessException thrown from any step becomes status 14. On API 26+, a
     * background scan stopped during runLockTask is restarted in finally, before the result is
     * reported.
     */
    @Override
    protected void startStep(int step, Object data) {
        log("handleDefaultAction " + step);

        synchronized (this) {
            int status = 3;
            try {
                //main task
                switch (config.getDeviceType()) {
                    case 1: {
                        status = runLockTask();
                        break;
                    }
                    case 4: {
                        status = runUnlockTask();
                        break;
                    }
                }
            } catch (AccessException e) {
                log("force disconnect");
                e.printStackTrace();
                status = 14;
            }finally {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(retried){
                        BleScanner.startScan(getContext());
                    }
                }

            }



            shouldStop().onResult(getSettings().getMode(), status);
        }
        // Clears the step reference before signalling completion, so onFinished has nothing left
        // to stop.
        currentEvent = null;
        finishMainTask();//通知完成


    }

    /**
     * The flag passed to the scan step is false only for server type 4; mode 2 creates a Bluetooth
     * scan step, any other mode a Wi-Fi one.
     */
    private int runLockTask() throws AccessException {
        boolean deviceConfig = getSettings().getServerType() != 4;
        //检查设备是否存在

        int code = createScanTaskFor(this, getScanner(), getSettings(),deviceConfig).execute();

        OpenModeController stopCallback = shouldStop();
        if (code == 1) {//扫描阶段 执行开门测度

            // If the controller already reports success, connecting is skipped.
            if (!stopCallback.hasSuccess()) {
                getScanner().setScanMode(13);
                boolean canRetry;
                do {
                    // Only the first attempt stops the background BleScanner; retried then makes
                    // startStep restart it at the end.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if(!retried){
                            retried = true;
                            BleScanner.stopScan(getContext());
                        }
                    }
                    //连接设备
                    code = createConnectTask(this, getScanner(), getSettings()).execute();
                    if (stopCallback.hasSuccess()) {
                        return code;
                    }
                    if (code == 1) {
                        //执行开门任务
                        stopCallback.cancelDelayed();
                        code = createOpenTask(this, getScanner(), getSettings()).execute();
                        if (stopCallback.hasSuccess()) {
                            if (getSettings().getMode() == 2) {//蓝牙连接成功 结束连接
                                log("wifi success ble disconnect");
                                BleGattManager.getInstance(getContext()).disconnectSync();
                                BleGattManager.getInstance(getContext()).closeGatt();
                            }
                            return code;
                        }
                        // After a failed open, a retry happens only on codes 2, 5 or 0, and only
                        // while getElapsed() is at most 4000. Example: code 5 at 3000 retries; at
                        // 4500 the loop ends with 5.
                        if ((code == 2 || code == 5 || code == 0) && getElapsed() <= 4000) {
                            canRetry = true;
                            log("operate retry connect");
                        } else {
                            canRetry = false;
                        }
                    } else {
                        // A failed connect retries on code 2 at any time, or on any code while
                        // getElapsed() is at most 4000. Example: code 3 at 2500 retries; code 3 at
                        // 4500 ends with 3.
                        if (code == 2 || getElapsed() <= 4000) {
                            log("connect failed retry connect");
                            canRetry = true;
                        } else {
                            canRetry = false;
                        }
                    }
                } while (canRetry);
            }
        }
        return code;
    }

    private int runUnlockTask() throws AccessException {
        // Precondition: a type 4 configuration must be a TimeoutConfig instance, or this cast
        // throws ClassCastException.
        TimeoutConfig timeoutConfig = (TimeoutConfig)config;
        int code = 3;
        switch (timeoutConfig.action){
            // Action 0 does nothing, and the method returns 3.
            case 0 :
                break;
            case 1 :{
                // With all three timeouts at Integer.MAX_VALUE the scan duration is effectively
                // unbounded, and the listener stops the scan from returning on a match.
                config.setReadTimeout(Integer.MAX_VALUE);
                config.setWriteTimeout(Integer.MAX_VALUE);
                config.setConnectTimeout(Integer.MAX_VALUE);
                //直接调用扫描设备 调用并不停止
                ConnectTask task = createScanTask(this, getScanner(), true, new BleScanTask.ScanListener() {
                    @Override
                    public void onDeviceFound(DeviceRecord device, int rssi) {
                        String mac = ((BluetoothDevice) device.getDevice()).getAddress();
                        if(!TextUtils.isEmpty(mac)){
                            // setPackage limits the broadcast to this app's own package.
                            Intent intent = new Intent("com.talleno.scanblue");
                            intent.putExtra("macCode", mac);
                            intent.setPackage( getContext().getPackageName());
                            getContext().sendBroadcast(intent);
                        }

                    }
                });
                code = task
                        .execute();

            }
            break;
            case 2 :{//扫描后连接
                boolean shouldExit = false;

                // Repeats the whole scan, connect and park-lock sequence until a step yields 1 or
                // 14; any other code starts over with a new scan.
                while (!shouldExit) {
                    ConnectTask task = createScanTask(this, getScanner(), true, null);
                    code = task
                            .execute();
                    if (code == 1) {
                        code = createConnectTask(this, getScanner(), config).execute();
                        if (code == 1) {
                            code = createParkLockTask(this, getScanner()).execute();
                        }
                    }
                    if (code == 1 || code == 14) {
                        shouldExit = true;
                    }
                }
            }
            break;
            default:
                code = 3;
                break;
        }
        return code;
    }

    /**
     * The third argument becomes the BleScanTask's ensureBluetoothEnabled flag.
     */
    public ConnectTask createScanTask(TaskThread task, DeviceFilter request, boolean problem, BleScanTask.ScanListener scanListener) throws AccessException {
        checkNotEnded();
        currentEvent = new BleScanTask(task, request, problem, scanListener);
        return currentEvent;
    }

    public ConnectTask createParkLockTask(TaskThread task, DeviceFilter request) throws AccessException {
        checkNotEnded();
        currentEvent = new BleParkLockEvent(task, request);
        return currentEvent;
    }
    private ConnectTask createScanTaskFor(TaskThread task, DeviceFilter request, DeviceConfig config, boolean problem) throws AccessException {
        checkNotEnded();
        if (config.getMode() == 2) {
            currentEvent = new BleScanTask(task, request, problem);
        } else {
            currentEvent = new WifiScanTask(task, request, problem);
        }
        return currentEvent;
    }

    public ConnectTask createConnectTask(TaskThread task, DeviceFilter request, DeviceConfig config) throws AccessException {
        checkNotEnded();
        if (config.getMode() == 2) {
            currentEvent = new BleConnectTask(task, request);
        } else {
            currentEvent = new WifiConnectTask(task, request, true);
        }

        return currentEvent;
    }

    public ConnectTask createOpenTask(TaskThread task, DeviceFilter request, DeviceConfig config) throws AccessException {
        checkNotEnded();
        if (config.getMode() == 2) {
            currentEvent = createOpenModeTask(task, request);
        } else {
            currentEvent = new UdpCommandTask(task, request);
        }

        return currentEvent;
    }

    /**
     * Picks the notify-based open step when the cached device record reports a power level, and
     * the door-open step otherwise; the record must already be in the scan cache.
     */
    private ConnectTask createOpenModeTask(TaskThread task, DeviceFilter request) throws AccessException {
        checkNotEnded();
        if(getScanCache().getRecord().getPowerLevel() != null){
            log("choose new event");
            currentEvent = new BleNotifyTask(task, request);
        }else{
            log("choose old event");
            currentEvent = new BleOpenDoorTask(task, request);
        }
        return currentEvent;
    }
}
