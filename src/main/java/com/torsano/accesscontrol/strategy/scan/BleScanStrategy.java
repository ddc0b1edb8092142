/*
 * Runs a BLE scan filtered on the given service UUIDs and passes each accepted advertisement to
 * the subclass's onDeviceFound. It uses the Lollipop scanner API or the older LeScanCallback,
 * chosen by SDK level. start stores the TaskHost, then execute fetches the Bluetooth helper,
 * resets the clock and retry budget, and either calls restart with the disabled reason or starts
 * scanning. Start failures and onScanFailed go through scheduleRetry, which posts a host job that
 * rescans 300 ms later until the budget runs out and then calls restart. release sets stopped
 * under the same object lock that execute and the retry job hold while starting a scan, so no new
 * scan begins after release.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.core.ConnectStrategy;
import com.torsano.accesscontrol.core.Job;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.model.DeviceFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for BLE devices advertising matching service UUIDs.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BleScanStrategy implements ConnectStrategy
{
    /**
     * Reason codes passed to restart: disabled comes from execute, failed from the retry job, and
     * overtime from isRunning.
     */
    public final byte reasonDisabled = 1;
    public final byte reasonFailed = 2;
    public final byte reasonOverTime = 3;
    private TaskHost handler;
    /**
     * Set only by release and never cleared. It is checked under the lock before each scan start,
     * and in callbacks to drop late results.
     */
    private boolean stopped = false;
    private BluetoothHelper bluetooth;
    private String[] serviceUuids;
    private int timeout;

    /**
     * Set by execute. isRunning measures the timeout from it, so before execute runs it is 0 and
     * any non-negative timeout counts as exceeded.
     */
    private long startTime = 0;
    /**
     * A budget shared by both stale-callback checks, limiting how many times a stale callback
     * tries to stop its own scan. It is never reset, so after five such stops further stale
     * results are only dropped.
     */
    private int remainingChecks = 5;

    private final int maxRetries = 20;
    /**
     * Reset to maxRetries on each execute and decremented by each retry job.
     */
    private int retryCount;

    /**
     * The callbacks are created lazily and reused across rescans. stopScanning nulls them, so the
     * next scan gets a new instance and results from the old one are recognised as stale by
     * identity.
     */
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leCallback;

    public BleScanStrategy(String[] serviceUuids, int timeout)
    {
        this.serviceUuids = serviceUuids;
        this.timeout = timeout;
    }

    @Override
    public void execute()
    {
        bluetooth = BluetoothHelper.getInstance(handler.getContext());

        startTime = System.currentTimeMillis();
        retryCount = maxRetries;

        boolean enabled = bluetooth.getBluetoothAdapter().isEnabled();
        handler.log("executeScan enable " + enabled);
        if (!enabled)
        {
            restart(reasonDisabled);
        }
        else
        {
            synchronized (this)
            {
                if (!stopped)
                {
                    // Both branches call scanByVersion, so the mode flag does not change what is
                    // started.
                    if (DeviceFlags.isFlagTwoSet(handler != null ? handler.getMode() : 1))
                    {
                        scanByVersion();
                    }
                    else
                    {
                        scanByVersion();
                    }
                }
            }
        }
    }

    private void scanByVersion()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            startHighVersionScan();
        }
        else
        {
            startLowVersionScan();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startHighVersionScan()
    {
        handler.log("executeScan startHighVersionScan");
        List<ScanFilter> filters = new ArrayList<>();
        final ScanFilter.Builder filterBuilder = new ScanFilter.Builder();

        if (serviceUuids != null)
        {
            // The builder is reused, so each built filter carries only the UUID set on that pass,
            // giving one filter per UUID. A malformed UUID string makes ParcelUuid.fromString
            // throw outside the try block below, and the exception propagates out of execute.
            for (String uuid : serviceUuids)
            {
                filterBuilder.setServiceUuid(ParcelUuid.fromString(uuid));
                filters.add(filterBuilder.build());
            }
        }

        final ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // Match mode is only available from API 23, hence the extra guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }
        ScanSettings scanSettings = settingsBuilder.build();

        if (scanCallback == null)
        {
            scanCallback = new ScanCallback()
            {
                @Override
                public void onScanResult(int callbackType, ScanResult result)
                {
                    super.onScanResult(callbackType, result);
                    // Results from a callback that is no longer current, or that arrive after
                    // release, are dropped.
                    if (isStaleCallback(this))
                    {
                        return;
                    }
                    onDeviceFound(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
                }

                @Override
                public void onScanFailed(int errorCode)
                {
                    if (isStaleCallback(this))
                    {
                        return;
                    }
                    handler.log("onScanFailed " + errorCode);
                    // An asynchronous failure takes the same retry path as an exception thrown by
                    // startScan.
                    scheduleRetry();
                }
            };
        }

        try
        {
            bluetooth.getBluetoothAdapter().getBluetoothLeScanner().startScan(filters, scanSettings, scanCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // getBluetoothLeScanner returns null while Bluetooth is off, so startScan can throw
            // here. Any partly started scan is stopped before a retry is queued.
            stopScanning();
            scheduleRetry();
        }
    }

    private void scheduleRetry()
    {
        // The checks run in order. A stopped strategy only stops scanning. Bluetooth being off
        // calls restart at once without using up a retry. Otherwise one retry is consumed.
        handler.postJob(new Job()
        {
            @Override
            public void run()
            {
                if (stopped)
                {
                    stopScanning();
                    return;
                }
                if (!bluetooth.isBluetoothEnabled())
                {
                    restart(reasonFailed);
                    return;
                }
                // Post-decrement: with the budget at 20, values 20 down to 1 pass, giving 20
                // rescans, and the next failure calls restart.
                if (retryCount-- > 0)
                {
                    // This blocks the host job's thread for 300 ms before rescanning.
                    SystemClock.sleep(300);
                    // Takes the lock that release holds, so a release during the sleep prevents
                    // the rescan.
                    synchronized (BleScanStrategy.this)
                    {
                        if (!stopped)
                        {
                            scanByVersion();
                        }
                    }
                }
                else
                {
                    stopScanning();
                    restart(reasonFailed);
                }
            }
        });
    }

    /**
     * A callback is stale when another instance is current (including when stopScanning has set
     * the field to null) or after release. While consumeCheck allows it, the stale scan is stopped
     * through its own callback. The method returns true for every stale callback, whether or not
     * the stop is attempted.
     */
    private boolean isStaleCallback(ScanCallback callback)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (scanCallback != callback || stopped))
        {
            try
            {
                if (consumeCheck())
                {
                    BluetoothHelper.getInstance(handler.getContext()).getBluetoothAdapter().getBluetoothLeScanner().stopScan(callback);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Decrements first, then tests. Starting from 5, the first five calls return true (leaving 4
     * down to 0), and the sixth returns false at -1, with the value continuing to fall after that.
     */
    public boolean consumeCheck()
    {
        remainingChecks--;
        return remainingChecks >= 0;
    }

    private boolean isStaleLeCallback(BluetoothAdapter.LeScanCallback callback)
    {
        if (leCallback != callback || stopped)
        {
            try
            {
                if (consumeCheck())
                {
                    BluetoothHelper.getInstance(handler.getContext()).getBluetoothAdapter().stopLeScan(callback);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Hook called from isRunning whenever the timeout has not been exceeded. It does nothing by
     * default.
     */
    protected void onRescanCheck()
    {
    }

    private void startLowVersionScan()
    {
        handler.log("executeScan startLowVersionScan ");
        if (leCallback == null)
        {
            leCallback = new BluetoothAdapter.LeScanCallback()
            {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
                {
                    if (isStaleLeCallback(this))
                    {
                        return;
                    }
                    onDeviceFound(device, scanRecord, rssi);
                }
            };
        }

        try
        {
            bluetooth.getBluetoothAdapter().startLeScan(leCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            stopScanning();
            scheduleRetry();
        }
    }

    @Override
    public void start(TaskHost context)
    {
        this.handler = context;
    }

    /**
     * A negative timeout disables the check. For example, with timeout 10000, once more than 10 s
     * have passed since execute, scanning stops and restart gets the overtime reason. The method
     * returns false on every path.
     */
    @Override
    public boolean isRunning()
    {
        if (timeout >= 0 && System.currentTimeMillis() - startTime > timeout)
        {
            stopScanning();
            restart(reasonOverTime);
            handler.log("overTime rescan");
        }
        else
        {
            onRescanCheck();
        }
        return false;
    }

    @Override
    public void release()
    {
        // Shares the lock with execute and the retry job, so stopped cannot change while either of
        // them is starting a scan.
        synchronized (this)
        {
            Log.i("dev", "destory savvmmmmm");
            stopped = true;
            stopScanning();
        }
    }

    @Override
    public void stop()
    {
        handler.log("bluetooth overTime ");
        stopScanning();
    }

    /**
     * Stops only the API that matches the SDK level and clears its callback, making any later
     * results from it stale. If the Lollipop scanner is null, the callback is left set. Exceptions
     * are printed and swallowed so callers can always continue.
     */
    public void stopScanning()
    {
        try
        {
            if (bluetooth != null && bluetooth.getBluetoothAdapter() != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    if (scanCallback != null && bluetooth.getBluetoothAdapter().getBluetoothLeScanner() != null)
                    {
                        bluetooth.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                        scanCallback = null;
                    }
                }
                else
                {
                    if (leCallback != null)
                    {
                        bluetooth.getBluetoothAdapter().stopLeScan(leCallback);
                        leCallback = null;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called with one of the reason codes above. Implementations decide how to recover.
     */
    public abstract void restart(byte type);

    public abstract void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi);

    public TaskHost getContext()
    {
        return handler;
    }

    public BaseStrategy getMetrics()
    {
        return handler.getCallback();
    }

    public ScanManager getConfig()
    {
        return handler.getManager();
    }
}
