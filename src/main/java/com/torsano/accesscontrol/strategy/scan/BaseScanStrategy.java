/*
 * Gives scan strategies a shared base that keeps the TaskHost passed to start and exposes it, its
 * callback and its manager to subclasses. start must run before handleOverTime, getMetrics or
 * getConfig, because context stays null until then and each of those dereferences it. On overtime
 * the host is asked to post action 2 and then send the overtime notice. isRunning always reports
 * false, and release and stop do nothing here.
 */
package com.torsano.accesscontrol.strategy.scan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ConnectStrategy;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.ScanResultHolder;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.model.DeviceConfig;

public abstract class BaseScanStrategy<T extends ScanResultHolder.ScanResultItem> implements ConnectStrategy
{
    private TaskHost context = null;
    protected DeviceConfig config;

    public BaseScanStrategy(DeviceConfig config)
    {
        this.config = config;
    }

    public void handleOverTime(boolean restartReason)
    {
        // The action is posted before the notice is sent, so the host sees both in that order.
        context.postAction(2);
        context.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
    }

    public String formatTime(long time)
    {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default time zone with millisecond precision, and every field in the pattern is
        // numeric.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return sDateFormat.format(new Date(time));
    }

    @Override
    public void start(TaskHost context)
    {
        this.context = context;
    }

    @Override
    public boolean isRunning()
    {
        return false;
    }

    @Override
    public void release()
    {
    }

    @Override
    public void stop()
    {
    }

    public TaskHost getContext()
    {
        return context;
    }

    public BaseStrategy getMetrics()
    {
        return context.getCallback();
    }

    public ScanManager getConfig()
    {
        return context.getManager();
    }
}
