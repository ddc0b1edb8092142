/*
 * Base for one connection step run on a TaskThread: execute calls the subclass's doExecute, maps
 * an AccessException to a result code and always runs finishTask, which removes pending handler
 * callbacks and then calls the onFinish hook. Waiting and waking both go through the TaskThread
 * object itself, the monitor that getMonitor returns, that awaitNotify waits on and that
 * notifyWaiter notifies. startTimeout posts a runnable that marks the task finished and wakes the
 * waiter, so a blocked awaitNotify throws; forceStop interrupts the thread to the same end.
 */
package com.torsano.accesscontrol.connection.core;

import android.content.Context;
import android.os.Handler;

import com.torsano.accesscontrol.upload.UploadManager;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.support.BleGattManager;
import com.torsano.accesscontrol.cnew.support.OpenModeController;
import com.torsano.accesscontrol.cnew.support.WifiHelper;
import com.torsano.accesscontrol.model.DeviceConfig;

/**
 * 处理连接和通信
 */

public abstract class ConnectTask {

    private final TaskThread thread;
    private DeviceFilter request;
    private Handler handler = UploadManager.getMainHandler();
    private boolean cancelled = false;
    private boolean finished = false;
    private Runnable timeoutRunnable = null;
    private long notifiedAt = 0;
    private Runnable retryRunnable = null;
    private DeviceConfig settings = null;
    private ScanResultCache connectConfig = null;
    private BleGattManager bleHelper = null;
    private WifiHelper wifiHelper = null;
    private Context context = null;
    /**
     * Stays -1 until execute stores a result.
     */
    private int result = -1;
    private boolean forceStopped = false;
    private long deadline = 0;

    public ConnectTask(TaskThread thread, DeviceFilter request) {
        this.thread = thread;
        settings = thread.getSettings();
        connectConfig = thread.getScanCache();
        this.request = request;
        this.context = thread.getContext();
    }

    public int execute() {
        try {
            result = doExecute();
        } catch (AccessException e) {
            e.printStackTrace();
            // A forced stop gives 14 without asking the subclass; any other AccessException, such
            // as a timeout from awaitNotify, takes the subclass's failure code.
            if (forceStopped) {
                result = 14;
            } else {
                result = getFailureCode();
            }
        } finally {
            // Also runs for throwables other than AccessException, which then propagate after
            // finishTask and onFinish.
            finishTask();
        }
        return result;
    }

    public int getResult() {
        return result;
    }

    protected int getFailureCode() {
        return 5;
    }

    protected abstract int doExecute() throws AccessException;

    private void finishTask() {
        // Set first, so a timeout runnable that still runs sees the task as cancelled and does not
        // mark it finished.
        cancelled = true;
        if (null != timeoutRunnable) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (null != retryRunnable) {
            handler.removeCallbacks(retryRunnable);
        }
        onFinish();
    }

    public OpenModeController getEventReporter() {
        return OpenModeController.getInstance(thread);
    }

    protected void onFinish() {

    }

    /**
     * Object.wait requires the caller to hold the thread's monitor. The same checks run before and
     * after the wait, so a wake-up caused by the timeout or by forceStop becomes an exception; any
     * other wake-up simply returns, and callers re-check their own state.
     */
    public void awaitNotify() throws AccessException {
        if (isTimedOut()) {
            throw new AccessException("event Over Time");
        }
        if (forceStopped) {
            throw new AccessException("forceEnd");
        }
        try {
            thread.wait();
        } catch (InterruptedException e) {
            // An interrupt from forceStop lands here; the forceStopped check below turns it into
            // forceEnd.
            e.printStackTrace();
        }
        if (forceStopped) {
            throw new AccessException("forceEnd");
        }
        if (isTimedOut()) {
            throw new AccessException("event Over Time");
        }
    }

    public void notifyWaiter() {
        synchronized (getMonitor()) {
            notifiedAt = System.currentTimeMillis();
            // notify wakes at most one thread waiting on the thread object.
            thread.notify();
        }
    }


    /**
     * 启动超时事件, 锁超时，触发异常
     *
     * @param timeout 超时时间
     */
    public void startTimeout(int timeout) {
        // Only the first call takes effect while a timeout is pending; the runnable clears itself
        // when it fires. For example, a 3200 ms timeout started at time T sets deadline to T+3200,
        // and isTimedOut is true after that even if the posted runnable has not run yet.
        if (timeoutRunnable == null) {
            deadline = System.currentTimeMillis() + timeout;
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    synchronized (getMonitor()) {
                        if (!isCancelled()) {
                            finished = true;
                            timeoutRunnable = null;
                            notifyWaiter();
                        }
                    }
                }
            };
            handler.postDelayed(timeoutRunnable,timeout);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isTimedOut() {
        // A deadline of 0 means no timeout was started; because the comparison is strict, a task
        // checked exactly at the deadline is not yet timed out.
        return finished || (deadline != 0 && System.currentTimeMillis() - deadline > 0);
    }

    public DeviceFilter getRequest() {
        return request;
    }

    public Handler getHandler() {
        return handler;
    }

    public void log(String message) {
        thread.log(message);
    }

    public DeviceConfig getSettings() {
        return settings;
    }

    public ScanResultCache getConnectConfig() {
        return connectConfig;
    }

    public WifiHelper getWifiHelper() {
        if (wifiHelper == null) {
            wifiHelper = WifiHelper.getInstance(thread.getContext());
        }
        return wifiHelper;
    }

    public BleGattManager getBleHelper() {
        if (null == bleHelper) {
            bleHelper = BleGattManager.getInstance(context);
        }
        return bleHelper;
    }

    public Context getContext() {
        return context;
    }

    public TaskThread getThread() {
        return thread;
    }

    public Object getMonitor() {
        return thread;
    }

    /**
     * Only the first call acts; the flag is set before the interrupt, so the check after the wait
     * in awaitNotify sees it.
     */
    public void forceStop() {
        if (!forceStopped) {
            try {
                forceStopped = true;
                getThread().interrupt();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
