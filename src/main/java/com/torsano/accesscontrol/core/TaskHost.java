/*
 * Surface a strategy receives in start: it posts actions or jobs back onto the task's queue, sends
 * notices and records, and reads the shared ScanManager, config, mode, retry count and elapsed
 * time. TaskThread implements it.
 */
package com.torsano.accesscontrol.core;

import android.content.Context;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.model.DeviceConfig;

public interface TaskHost {

    void postAction(int action);

    void postAction(int action, int delay);

    void sendNotice(AccessControlManager.NoticeType noticeType);

    void postJob(Job job);

    void log(String msg);

    void uploadRecord(int errorCode);

    Context getContext();

    long getElapsed();

    void recordTimestamp();

    BaseStrategy getCallback();

    ScanManager getManager();

    DeviceConfig getModel();

    int getMode();

    int getRetryCount();

    void refreshTimeout();
}
