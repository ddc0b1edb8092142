/*
 * Base for the task threads: one worker loop drains a locked job queue, postAction wraps an action
 * code in a Job, and the subclass's handleAction interprets it. run starts with action 0, then
 * repeatedly empties the queue and sleeps 30 ms, checking shouldStop between jobs. finishMainTask
 * is the only place that sets stopped: it runs its cleanup at most once, releases the strategy,
 * interrupts the thread, and calls the finish callback and onFinish. The class also implements
 * TaskHost, so strategies started with it reach the queue, callback, ScanManager, timestamps and
 * timeout clock through the same object.
 */
package com.torsano.accesscontrol.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.DeviceFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class TaskThread extends Thread implements TaskHost {
    /**
     * Guarded by synchronized(this) in enqueue and dequeue; subclasses clear it in handleError.
     */
    LinkedList<Job> jobs = new LinkedList<>();
    /**
     * Base for getElapsed and the timeout; set when run starts and reset by refreshTimeout.
     */
    protected long startTime;
    private Object lock = new Object();
    private boolean stopped = false;
    private Strategy strategy;
    private FinishCallback finishCallback;
    /**
     * Filled by recordTimestamp; uploadRecord hands it on and clears it.
     */
    private List<Long> timestamps = new ArrayList<Long>();
    private BaseStrategy callback;
    private Context context;
    private DeviceConfig model;
    private ScanManager manager;

    public void setCallback(BaseStrategy callback) {
        this.callback = callback;
    }

    /**
     * Defaults to 1; isDeviceMode tests it through DeviceFlags.
     */
    private int mode = 1;

    public TaskThread(Context context, DeviceConfig model, ScanManager manager) {
        this.context = context;
        this.model = model;
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        log("--------------------------------------------------------");
        try {
            startTime = System.currentTimeMillis();
            handleAction(0, null);
            while (!stopped) {
                // Checked before draining and again after every job, so a stop or timeout takes
                // effect between jobs.
                if (shouldStop()) {
                    break;
                }
                Job job = dequeue();
                while (job != null) {
                    job.run();
                    if (shouldStop()) {
                        return;
                    }
                    job = dequeue();
                }
                SystemClock.sleep(30);
            }
        } catch (Throwable e) {
            log("throwable:" + e.getMessage());
            e.printStackTrace();
            if (!stopped) {
                this.handleError(e);
            }
        }
    }

    public void handleError(Throwable e) {
        finishMainTask();
    }

    /**
     * Returns true when stopped. Otherwise a held strategy that reports isRunning is stopped and
     * the task finished, returning true. With no running strategy, a timeout of -1 never stops,
     * and any other timeout finishes the task once getElapsed exceeds it, e.g. MainTask's 300000
     * ms.
     */
    private boolean shouldStop() {
        if (stopped) {
            return true;
        } else {
            if (strategy != null && strategy.isRunning()) {
                strategy.stop();
                finishMainTask();
            } else {
                long timeout = this.getTimeout();
                if (timeout == -1) {
                    return false;
                }
                if (getElapsed() > timeout) {
                    finishMainTask();
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * -1 disables the timeout check in shouldStop.
     */
    protected long getTimeout() {
        return -1;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void postAction(final int action) {
        postAction(action, 0);
    }

    @Override
    public void postAction(int action, int delay) {
        postAction(action, null, delay);
    }

    /**
     * The delay sleeps on the worker thread when the job runs, so it also holds up every job
     * queued behind it. The stopped check drops actions that run after a finish, and the payload
     * travels through the Job so that the anonymous class reads it with getPayload.
     */
    public void postAction(final int action, final Object payload, final int delay) {
        Job job = new Job() {
            @Override
            public void run() {
                if (delay > 0) {
                    SystemClock.sleep(delay);
                }
                if (!stopped) {
                    handleAction(action, getPayload());
                }
            }
        };
        job.setPayload(payload);
        enqueue(job);
    }

    @Override
    public void postJob(Job job) {
        enqueue(job);
    }

    protected abstract void handleAction(int action, Object payload);

    public void enqueue(Job job) {
        synchronized (this) {
            jobs.add(job);
        }
    }

    /**
     * Returns the oldest job, or null when the queue is empty; run treats null as empty and
     * sleeps.
     */
    public Job dequeue() {
        synchronized (this) {
            try {
                if (jobs.isEmpty()) {
                    return null;
                }
                return jobs.pollFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void releaseStrategy() {
        if (strategy != null) {
            strategy.release();
            strategy = null;
        }
    }

    @Override
    public void sendNotice(AccessControlManager.NoticeType noticeType) {
        getCallback().onNotice(getContext(), noticeType);
    }

    /**
     * The check-and-set under the lock makes the rest run at most once, even if several threads
     * call it. The remaining steps run on whichever thread called.
     */
    public void finishMainTask() {
        log("endMainTask");
        synchronized (this) {
            if (isStopped()) {
                return;
            }
            stopped = true;
        }
        // Release and interrupt are skipped when the interrupt flag is already set; finishCallback
        // and onFinish run in either case.
        if (!this.isInterrupted()){
            releaseStrategy();
            interrupt();
        }
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
        onFinish();
    }

    public void onFinish() {

    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void log(String msg) {
        Log.i("haha", msg + "  " + getElapsed());
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Copies and then clears the timestamps, so each upload carries only those recorded since the
     * previous call. Outside device mode the copy goes to the callback with startTime; in device
     * mode it is dropped.
     */
    @Override
    public void uploadRecord(int errorCode) {
        List<Long> timestamps = new ArrayList<>();
        timestamps.addAll(this.timestamps);
        this.timestamps.clear();
        if (!isDeviceMode())
            getCallback().onUploadRecord(getContext(), errorCode, manager, timestamps, startTime);
    }

    @Override
    public long getElapsed() {
        return System.currentTimeMillis() - startTime;
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void recordTimestamp() {
        timestamps.add(System.currentTimeMillis());
    }

    @Override
    public BaseStrategy getCallback() {
        return callback;
    }

    @Override
    public ScanManager getManager() {
        return manager;
    }

    @Override
    public DeviceConfig getModel() {
        return model;
    }

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Connect attempts made so far; tasks that do not retry report 0.
     */
    @Override
    public int getRetryCount() {
        return 0;
    }

    /**
     * Restarts the run's timeout clock after a step made progress.
     */
    @Override
    public void refreshTimeout() {
        startTime = System.currentTimeMillis();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isDeviceMode() {
        return DeviceFlags.isFlagTwoSet(mode);
    }
}
