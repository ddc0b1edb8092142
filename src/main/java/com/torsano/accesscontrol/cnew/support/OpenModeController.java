/*
 * Runs a second unlock attempt beside the primary TaskThread, using a copy of its settings with
 * the mode switched, and merges both outcomes into the scan mode set on the primary's scanner. It
 * acts only when the primary settings report debug, and it triggers at most once per instance;
 * clearInfo drops the singleton so the next getInstance starts fresh. Per-flag result codes use -1
 * to mean not yet reported.
 */
package com.torsano.accesscontrol.cnew.support;

import android.os.Handler;
import android.util.Log;

import com.torsano.accesscontrol.upload.UploadManager;
import com.torsano.accesscontrol.connection.core.ScanCallbackListener;
import com.torsano.accesscontrol.connection.core.ScanResultCache;
import com.torsano.accesscontrol.connection.core.TaskThread;
import com.torsano.accesscontrol.connection.core.UnlockTask;
import com.torsano.accesscontrol.cnew.open.WirelessAccessHandler;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;

/**
 * 开门方式控制器
 */
public class OpenModeController {

    private static OpenModeController instance = null;
    private Handler handler;
    private TaskThread primaryController;
    private TaskThread secondaryController;
    /**
     * Set once mixed mode starts; it blocks further triggers and makes cancelDelayed do nothing.
     */
    private boolean triggered = false;
    private boolean finished = false;
    /**
     * Bit 2 is set when the primary scan finishes and bit 1 when the second task finishes; 3 means
     * both are done.
     */
    private int resultFlags = 0;
    /**
     * Bits of the flags whose result was a success code.
     */
    private int successFlags = 0;
    private String pendingInfo = null;
    private int bleResult = -1;
    private int wifiResult = -1;

    private Runnable delayedTrigger = new Runnable() {
        @Override
        public void run() {
            triggerMixMode(pendingInfo);
        }
    };


    private OpenModeController(TaskThread controller){
        primaryController = controller;
        handler = UploadManager.getMainHandler();
    }

    public static OpenModeController getInstance(TaskThread primaryController){
        if( instance == null ) instance = new OpenModeController(primaryController);
        return instance;
    }

    /**
     * Replaces any pending delayed trigger; a delay of 0 triggers at once, otherwise the info is
     * kept for the posted run.
     */
    public synchronized void triggerDelayed(String info, int delay){
        if( primaryController.getSettings().isDebug() == false ) return;
        if( triggered ) return;
        handler.removeCallbacks(delayedTrigger);
        if( delay == 0 ){
            triggerMixMode(info);
        }
        else {
            pendingInfo = info;
            handler.postDelayed(delayedTrigger, delay);
        }
    }

    public void cancelDelayed(){
        if( !triggered ) handler.removeCallbacks(delayedTrigger);
    }

    public boolean hasSuccess(){
        return successFlags > 0;
    }

    public synchronized void triggerMixMode(String info){
        if( primaryController.getSettings().isDebug() == false ) return;
        if( triggered ) return;
        logState("triggerMixMode " + info);
        triggered = true;
        handler.removeCallbacks(delayedTrigger);
        startMixTask();
    }

    private void startMixTask(){
        // Skipped once a success was reported or both tasks have finished.
        if( isSuccessReported() || isFinished() ) return;
        DeviceConfig config2 = primaryController.getSettings();
        DeviceConfig config3 = null;
        try {
            config3 = config2.copy();
            // Mode 2 becomes 1, and any other mode becomes 2.
            config3.setMode(config2.getMode() == 2 ? 1 : 2);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        primaryController.setListener(new ScanCallbackListener() {
            @Override
            public void onScanDone() {
                addResultFlag(2);
            }
        });

        // Requires the copy to be a LabeledDeviceConfig; the second task gets its own result
        // cache, apart from the primary's.
        WirelessAccessHandler wireless = new WirelessAccessHandler((LabeledDeviceConfig)config3);
        ScanResultCache cache = new ScanResultCache();
        UnlockTask task2 = new UnlockTask(primaryController.getContext(), config3, cache);
        task2.setScanner(wireless);

        task2.setListener(new ScanCallbackListener() {
            @Override
            public void onScanDone() {
                addResultFlag(1);
            }
        });

        task2.start();
    }

    private void addResultFlag(int flag){
        resultFlags |= flag;
        if( resultFlags == 3 ){
            finished = true;
        }
    }

    public boolean isFinished(){
        // Reports finished when mixed mode was never started, so a plain run counts as complete.
        if( !triggered ) return true;
        return finished;
    }

    private void logState(String message){
        primaryController.log(message);
    }

    public void onResult(int flag, int result){
        logState("combinState " + flag);

        // Codes 1, 11, 12 and 8 count as success: they cancel a pending trigger, record the flag's
        // bit and are applied at once.
        if( result == 1 || result == 11 || result == 12 || result == 8 ) {
            handler.removeCallbacks(delayedTrigger);
            successFlags |= flag;
            primaryController.getScanner().setScanMode(result);
            logState("handleDefaultTaskResult:" + result);
        }

        if (triggered || successFlags > 0) {
            // Flag 1 stores the wifi result and flag 2 the BLE result; other flags store nothing.
            if (flag == 1) {
                wifiResult = result;
                logState("combinState wifiState " + result);
            } else if (flag == 2) {
                bleResult = result;
                logState("combinState bleResult " + result);
            }

            if (bleResult >= 0 && wifiResult >= 0) {
                // Once both results are in, BLE 3 with wifi not 3 gives mode 7; otherwise the BLE
                // result is applied only if nothing succeeded, so BLE 4 with wifi 3 gives 4.
                if (bleResult == 3 && wifiResult != 3) {
                    primaryController.getScanner().setScanMode(7);
                } else {
                    if (!hasSuccess()) {
                        int state = bleResult;
                        primaryController.getScanner().setScanMode(state);
                        logState("handleDefaultTaskResult:" + state);
                    }
                }
            }
        }
        else{
            // A plain run with no trigger and no success applies the result directly and marks
            // itself finished.
            primaryController.getScanner().setScanMode(result);
            finished = true;
            logState("handleDefaultTaskResult:" + result);
        }
    }

    public DeviceRecord getTaskState(){
        return primaryController.getScanCache().getRecord();
    }

    public boolean isSuccessReported() {
        return successFlags > 0;
    }

    public static void clearInfo(){
        Log.i("haha", "clearInfo");
        instance = null;
    }
}
