/*
 * Polls Wi-Fi scan results in a loop and gives each non-empty list to the subclass's onResults
 * until one is accepted, then calls onScanFinished. start must run first, since it stores the host
 * and the WifiAdmin instance that execute uses. When Wi-Fi is off, execute skips the loop and
 * finishes at once. release sets destroyed, which makes the loop return without calling
 * onScanFinished.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import java.util.List;

import com.torsano.accesscontrol.core.ConnectStrategy;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.WifiAdmin;
import com.torsano.accesscontrol.metrics.BaseStrategy;

/**
 * Periodically scans for Wi-Fi networks.
 */
public abstract class WifiScanStrategy implements ConnectStrategy
{
    private TaskHost context;

    private int totalTime;
    private final int intervalMs;

    private WifiAdmin helper;

    private boolean cancelled = false;
    private boolean destroyed = false;

    public WifiScanStrategy(int totalTime, int interval)
    {
        this.totalTime = totalTime;
        this.intervalMs = interval;
    }

    public abstract boolean onResults(List<ScanResult> results);

    public abstract void onScanFinished();

    @Override
    public void execute()
    {
        boolean wifiEnabled = helper.isWifiEnabled();
        if (wifiEnabled)
        {
            context.log("wifiEnable true");
            scanLoop();
        }
        else
        {
            context.log("wifiEnable false");
            onScanFinished();
        }
    }

    /**
     * Scans at fixed intervals until the results are accepted, the attempts run out,
     * the time limit is reached, or the strategy is stopped. A negative total time
     * means no attempt limit.
     */
    private void scanLoop()
    {
        // Attempts are the total time divided by the interval. For example, 10000 / 1000 gives 10
        // attempts, and 500 / 1000 gives 0, so the loop is skipped and scanning finishes at once.
        // A negative total gives -1, meaning unlimited. A zero interval with a non-negative total
        // throws ArithmeticException.
        int attemptsLeft = totalTime >= 0 ? totalTime / intervalMs : -1;
        boolean found = false;
        context.log("startScan");
        // For -1 the first test short-circuits, so the counter is never decremented and stays
        // unlimited.
        while (attemptsLeft < 0 || attemptsLeft-- > 0)
        {
            // The host's elapsed time checked against the model's open timeout ends the loop no
            // matter how many attempts remain.
            if (context.getElapsed() >= context.getModel().getOpenTimeout())
            {
                break;
            }
            // This is the only exit that skips onScanFinished.
            if (destroyed)
            {
                return;
            }
            if (!canContinue() || cancelled || !helper.isWifiEnabled())
            {
                break;
            }

            context.log("Scan retry " + attemptsLeft);
            boolean scanProgress = helper.startScan();
            context.log("Wifi scanProgress " + scanProgress);
            // Results are read right after the request, whatever scanProgress reported.
            List<ScanResult> results = helper.getScanResults();
            if (results != null && !results.isEmpty())
            {
                found = onResults(results);
                if (found)
                {
                    break;
                }
            }

            // Blocks the calling thread between attempts, including after the final one. release
            // is noticed only on the next pass, after this sleep.
            SystemClock.sleep(intervalMs);
        }
        onScanFinished();
    }

    /**
     * Override point checked on each pass. Returning false ends the loop and still calls
     * onScanFinished.
     */
    public boolean canContinue()
    {
        return true;
    }

    @Override
    public void start(TaskHost context)
    {
        this.context = context;
        this.helper = WifiAdmin.getInstance(this.context.getContext());
    }

    @Override
    public boolean isRunning()
    {
        return false;
    }

    @Override
    public void release()
    {
        this.destroyed = true;
    }

    @Override
    public void stop()
    {
    }

    public WifiAdmin getHelper()
    {
        return helper;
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
