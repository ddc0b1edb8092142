/*
 * A placeholder strategy: scanDevice never reports a match, acceptFilter lets everything through,
 * and notices, uploads and progress are ignored.
 */
package com.torsano.accesscontrol.metrics;

import android.content.Context;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.scan.result.ScanResult2;

import java.util.List;

public class IdleStrategy extends BaseStrategy {

    private SettingCommand config;

    public IdleStrategy(SettingCommand model) {
        super(model);
        this.config = model;
    }

    @Override
    public void onProgress(TaskThread taskThread, int code) {
        // Delegates to the base method, which does nothing.
        super.onProgress(taskThread, code);
    }

    long lastUpdate  = 0;
    @Override
    public ScanResult2 scanDevice(Object... args) {
       // Every scan yields null whatever the arguments, so nothing is ever matched.
       return null;
    }


    @Override
    public boolean acceptFilter(String deviceId, int currentMode) {
        // Every id and mode is accepted.
        return true;
    }

    @Override
    public void onNotice(Context ctx, AccessControlManager.NoticeType type) {
    }


    @Override
    public void onUploadRecord(Context context, int result, ScanManager scanResult, List<Long> entertime, long openTime) {
    }
}
