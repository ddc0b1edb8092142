/*
 * Worker thread that runs a step-driven flow: run records the start time, calls the subclass's
 * startStep(0, null), then drains taskQueue in order and sleeps 30 ms whenever it is empty. Each
 * pass checks shouldStop, which ends the flow through finishMainTask when a running stop condition
 * is found or the optional maximum duration is exceeded. finishMainTask does its work only once:
 * it marks the thread finished, starts and drops the stop condition, tells the listener and calls
 * onFinished. The thread object is also the monitor used by pollTask and by ConnectTask's wait and
 * notify.
 */
package com.torsano.accesscontrol.connection.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.cnew.open.BaseAccessHandler;
import com.torsano.accesscontrol.model.DeviceConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 执行控制
 */

public abstract class TaskThread extends Thread implements ScanHost {

    private Context context;
    private DeviceConfig settings;
    private ScanResultCache connectConfig;
    private ScanController stopCondition;
    private ScanCallbackListener listener;
    private BaseAccessHandler scanner;

    LinkedList<RunnableTask> taskQueue = new LinkedList<>();
    private Object lock = new Object();
    private boolean finished = false;
    private List<Long> timestamps = new ArrayList<>();
    private long startTime;

    public TaskThread(Context context, DeviceConfig settings, ScanResultCache connectConfig) {
        this.context = context;
        this.settings = settings;
        this.connectConfig = connectConfig;
    }

    public void setScanner(BaseAccessHandler scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        super.run();
        log("--------------------------------------------------------");
        try {
            startTime = System.currentTimeMillis();
            startStep(0, null);
            while (!finished && !shouldStop()) {
                // The stop check runs again after each task, and a stop returns from run at once,
                // leaving any remaining tasks in the queue.
                for (RunnableTask task = pollTask(); task != null; ) {
                    task.run();
                    if (shouldStop()) {
                        return;
                    }
                    task = pollTask();
                }
                SystemClock.sleep(30);
            }
        } catch (Throwable throwable) {
            log("throwable:" + throwable.getMessage());
            throwable.printStackTrace();
            // A throwable that arrives after the flow is finished is only logged; otherwise
            // onError ends the flow.
            if (!finished) {
                onError(throwable);
            }
        }
    }

    public void onError(Throwable throwable) {
        finishMainTask();
    }

    /**
     * Has side effects: besides answering, it may stop the stop condition and finish the main
     * task. It returns true when already finished, when a running stop condition is found, or when
     * elapsed time exceeds a maximum duration other than -1.
     */
    private boolean shouldStop() {
        boolean shouldStop = true;
        if (finished) {
            return shouldStop;
        }

        if (null != stopCondition && stopCondition.isRunning()) {
            stopCondition.stop();
            finishMainTask();
        } else {
            long maxDuration = getMaxDuration();
            if (maxDuration != -1) {
                if (getElapsed() > maxDuration) {
                    finishMainTask();
                } else {
                    shouldStop = false;
                }
            } else {
                shouldStop = false;
            }
        }
        return shouldStop;
    }

    /**
     * -1 means no limit; a subclass overrides it to bound the run in milliseconds, measured by
     * getElapsed.
     */
    protected long getMaxDuration() {
        return -1;
    }

    public RunnableTask pollTask() {
        // Locks on the thread object, the same monitor that ConnectTask waits on and notifies.
        synchronized (this) {
            try {
                if (taskQueue.isEmpty()) {
                    return null;
                }
                return taskQueue.pollFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    protected void releaseStopCondition() {
        if (null != stopCondition) {
            stopCondition.start();
            stopCondition = null;
        }
    }

    public void finishMainTask() {
        log("endMainTask");
        synchronized (this) {
            // The check and the set happen under the lock, so concurrent callers finish the flow
            // at most once; later calls only log.
            if (isFinished()) {
                return;
            }
            this.finished = true;
        }
        releaseStopCondition();
        if (null != listener) {
            listener.onScanDone();
        }
        onFinished();
    }

    public void onFinished() {

    }

    public boolean isFinished() {
        return finished;
    }

    public void log(String message) {
        // Mode 2 logs under the ble tag and every other mode under the wifi tag; each line carries
        // the elapsed milliseconds.
        if (getSettings().getMode() == 2) {
            Log.i("haha_ble", message + "  " + getElapsed());
        } else {
            Log.i("haha_wifi", message + "  " + getElapsed());
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected abstract void startStep(int step, Object data);

    public long getElapsed() {
        // Counts from the start time set in run; before run sets it, startTime is 0 and the value
        // equals the current epoch milliseconds.
        return (System.currentTimeMillis() - startTime);
    }

    public void setListener(ScanCallbackListener listener) {
        this.listener = listener;
    }

    public BaseAccessHandler getScanner() {
        return scanner;
    }

    @Override
    public ScanResultCache getScanCache() {
        return connectConfig;
    }

    public DeviceConfig getSettings() {
        return settings;
    }

}
