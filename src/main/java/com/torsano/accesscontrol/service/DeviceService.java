/*
 * Keeps a long-running service that starts door-opening tasks from three triggers: the screen
 * turning on, a shake of the accelerometer, and action intents sent to onStartCommand. The first
 * onStartCommand registers the screen receiver and the sensor listener, then handles actions that
 * store config, change settings or start work. dispatchTask picks a handler by the config's device
 * type. It either merges the request into a running mainTask or secondaryTask or replaces them
 * with a new UnlockTask or a MainTask/ScanTask pair. startScan and startOperatorTask run separate
 * scan-only and operator tasks, and lastActivityTime throttles most triggers to one every 2.5
 * seconds.
 */
package com.torsano.accesscontrol.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.R;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.core.FinishCallback;
import com.torsano.accesscontrol.core.MainTask;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.ScanTask;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.metrics.BluetoothStrategy;
import com.torsano.accesscontrol.metrics.ElevatorStrategy;
import com.torsano.accesscontrol.metrics.IdleStrategy;
import com.torsano.accesscontrol.metrics.NoticeStrategy;
import com.torsano.accesscontrol.metrics.ParkLockScanner;
import com.torsano.accesscontrol.metrics.ParkLockStrategy;
import com.torsano.accesscontrol.metrics.PasScanner;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.cnew.open.WirelessAccessHandler;
import com.torsano.accesscontrol.cnew.support.BleScanner;
import com.torsano.accesscontrol.cnew.support.ConfigStore;
import com.torsano.accesscontrol.cnew.support.NotificationHelper;
import com.torsano.accesscontrol.cnew.support.OpenModeController;
import com.torsano.accesscontrol.connection.core.ScanResultCache;
import com.torsano.accesscontrol.connection.core.UnlockTask;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.accesscontrol.model.CommandBuilder;
import com.torsano.accesscontrol.receiver.ScreenStateReceiver;
import com.torsano.lib.concurrent.TaskScheduler;

import java.util.Calendar;
import java.util.Locale;

/**
 * @用途: 门锁模块服务启停
 */
public class DeviceService extends Service implements ScreenStateReceiver.ScreenListener {
    /**
     * Created in onCreate but registered only by the first onStartCommand; the sensor listener
     * reads its isScreenOn state.
     */
    private ScreenStateReceiver screenStateReceiver;
    /**
     * Loaded from ConfigStore in onCreate; the SCREEN_OPEN action only overwrites this field, so a
     * new service instance reads the stored value again.
     */
    private volatile boolean hasScreenOpenDoor;
    /**
     * Compared with the shake speed scaled by 10000; a value of 6000 or more turns shake detection
     * off entirely.
     */
    private int shakeTriggerThreshold = 1000;
    /**
     * A ScanManager shared by every operator task; it is created lazily and its callback is
     * replaced on each operator start.
     */
    private ScanManager resultCollector;
    private SensorManager sensorManager;
    /**
     * The task built by dispatchTask for device types other than 1; it is set to null whenever it
     * is finished through dispatchTask, stopMainTask or onDestroy.
     */
    private MainTask mainTask;
    private MainTask operatorTask;
    private ConfigStore configManager;
    /**
     * Set only after dispatchTask actually starts a task; it starts at 0, so the first trigger is
     * never throttled.
     */
    private long lastActivityTime;
    /**
     * Guards one-time registration in onStartCommand; onDestroy resets it.
     */
    private boolean initialized;
    /**
     * Holds the result of registerListener, so a failed registration is retried on the next call
     * instead of being treated as done.
     */
    private boolean sensorRegistered;
    /**
     * Previous accelerometer sample; isShakeDetected measures each new sample against it.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastSensorTime;
    /**
     * The UnlockTask used for device type 1; stopping it does not clear the field.
     */
    private UnlockTask secondaryTask;
    /**
     * Time of the last operator start; startOperatorTask uses it to ignore restarts that come
     * within 2000 ms.
     */
    private long lastOperatorTime;
    /**
     * Set to 2 by startScan and startOperatorTask and reset to 1 by stopScanTasks.
     */
    private int scanState = 1;
    /**
     * The scan-only task from startScan. The local variables named scanTask in dispatchTask and
     * startOperatorTask are separate objects.
     */
    private ScanTask scanTask;

    /**
     * 安排在次日凌晨3点发送重启进程的广播
     */
    public void scheduleDailyRestart() {
        Intent intent = new Intent("com.torsano.accesscontrol.action.RESTART_PROCESS");
        // Request code 1 with FLAG_ONE_SHOT; because onCreate calls this method, each new service
        // instance re-arms the alarm with a matching PendingIntent, which replaces the earlier
        // alarm.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The locale changes only calendar conventions; the hour is read in the device's default
        // time zone.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only the hour is set, so minutes and seconds carry over. At 03:20 the alarm lands at
        // 03:20 the next day. At 22:45:10 it lands at 03:45:10 the next day. At 01:00 it lands at
        // 03:00 the next day, not two hours later.
        if (currentHour == 3) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 3);
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    public boolean isIdleTimeExceeded() {
        // abs treats a clock moved backwards as elapsed time. With lastActivityTime 0 the result
        // is true, and 2000 ms after a task starts it is false.
        return Math.abs(System.currentTimeMillis() - lastActivityTime) > 2500;
    }

    @Override
    public void onScreenOn() {
        // Shake detection is active only while the screen is on; onScreenOff removes the listener.
        registerSensorListener();
        if (hasScreenOpenDoor) {
            if (isIdleTimeExceeded()) {
                // Execution type 4 is the screen-on trigger; dispatchTask suppresses the login and
                // add-house notices for it.
                startTaskOfType(4);
            }
        }
        // The check is case-sensitive against Build.MANUFACTURER. On matching devices the
        // notification shown at screen-off is never removed here, and on other devices it exists
        // only while the screen is off.
        if (!Build.MANUFACTURER.contains("OPPO")) {
            stopForeground(true);
        }
    }

    @Override
    public void onScreenOff() {
        unregisterSensorListener();
        if (!Build.MANUFACTURER.contains("OPPO")) {
            startForegroundNotification();
        }
    }

    private void startForegroundNotification() {
        Intent intent = new Intent("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK");
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The click opens an activity for this action inside this package; FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this).setContentTitle(getText(R.string.app_name)).setContentText(getText(R.string.door_service_launched)).setSmallIcon(R.drawable.ic_oe_app).setContentIntent(pendingIntent).setOngoing(true).build();

        // The fixed id 9999 means each screen-off replaces the same ongoing notification instead
        // of stacking new ones.
        startForeground(9999, notification);
    }

    private boolean isShakeDetected(SensorEvent sensorEvent, long deltaTime) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        // The stored sample is updated even when no shake is found, so each call measures change
        // since the previous accepted sample only.
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the size of the change vector per millisecond. A change of (3, 4, 0) over 120
        // ms gives 5/120 × 10000 ≈ 417, which is below the default of 1000. A change of size 15
        // over 120 ms gives 1250, which counts as a shake.
        double speed = Math.sqrt((double) (dx * dx + dy * dy + dz * dz)) / (double) deltaTime;
        boolean shakeDetected = speed * 10000 >= (double) shakeTriggerThreshold;
        if (shakeDetected) {
            Log.d("AccessControl", "d -> " + speed * 10000 + ", shakeTriggerThreshold->" + shakeTriggerThreshold);
        }
        return shakeDetected;
    }

    @Override
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings are read here, but receivers and the sensor are registered only in
        // onStartCommand.
        configManager = ConfigStore.getInstance(this);
        hasScreenOpenDoor = configManager.isScreenOpenDoor();
        screenStateReceiver = new ScreenStateReceiver();
        shakeTriggerThreshold = configManager.getAdjustSensitivity();
        Log.i("haha", "mHasScreenOpenDoor " + hasScreenOpenDoor + "  mShakeTriggerThreshold " + shakeTriggerThreshold);
        scheduleDailyRestart();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // An explicit intent with no action lets onStartCommand run only its one-time
        // registration.
        startService(new Intent(this, DeviceService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup happens before the wake-up broadcast, so the static flags and tasks are already
        // reset when that broadcast goes out. Only mainTask is nulled; the other task fields keep
        // their finished objects.
        AccessControlManager.getInstance(this).cancelNotifications();
        unregisterScreenReceiver();
        unregisterSensorListener();
        if (mainTask != null) {
            mainTask.finishMainTask();
            mainTask = null;
        }
        if (operatorTask != null) {
            operatorTask.finishMainTask();
        }
        if (scanTask != null) {
            scanTask.finishMainTask();
        }
        if (secondaryTask != null) {
            secondaryTask.finishMainTask();
        }
        AccessControlManager.soundEnabled = false;
        AccessControlManager.vibrateEnabled = false;
        // Clearing this lets a later onStartCommand register the screen receiver and sensor again.
        initialized = false;
        try {
            Intent intent = new Intent("com.community.talleno.service.rouse");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service only supports being started, not bound.
        return null;
    }

    private void registerSensorListener() {
        if (!sensorRegistered) {
            if (sensorManager == null) {
                // The manager is fetched once and kept, so unregisterSensorListener can rely on it
                // whenever the flag is true.
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            }
            // If the device has no accelerometer, getDefaultSensor returns null and
            // registerListener returns false. The flag then stays false and the next call tries
            // again.
            sensorRegistered = sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - lastSensorTime;
            // Events less than 120 ms after the last accepted one are dropped without updating
            // lastSensorTime, so deltaTime is always at least 120 and never zero. The first event
            // sees a huge delta, so its speed is tiny.
            if (!(deltaTime < 120) && shakeTriggerThreshold < 6000) {
                lastSensorTime = currentTime;
                // Because of short-circuit evaluation, isShakeDetected runs only while the screen
                // is on, so the stored sample changes only then.
                if (screenStateReceiver.isScreenOn() && isShakeDetected(sensorEvent, deltaTime)) {
                    if (isIdleTimeExceeded()) {
                        startTaskOfType(2);
                    } else if (mainTask != null && mainTask.getLastResult() == 4) {
                        mainTask.setModelStatus(2);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void unregisterSensorListener() {
        if (sensorRegistered) {
            sensorManager.unregisterListener(sensorListener);
            sensorRegistered = false;
        }
    }

    private void startTaskOfType(int executionType) {
        // The lock serializes the shake and screen-on triggers that enter through this method;
        // onStartCommand calls dispatchTask directly.
        synchronized (this) {
            // The execution type is first mapped to a stored device type, and then the stored
            // config for that type is loaded.
            int deviceType = configManager.getModeType(executionType);
            DeviceConfig deviceConfig = configManager.getConfig(deviceType);
            startTaskWithConfig(executionType, deviceConfig);
        }
    }

    private void startTaskWithConfig(int executionType, DeviceConfig deviceConfig) {
        // Ordinary triggers always dispatch with the config enabled; only the from_lock path in
        // onStartCommand passes false.
        dispatchTask(executionType, deviceConfig, true);
    }

    /**
     * A null config does nothing. The enabled flag is written onto the caller's config before any
     * check, so it sticks even when the request is rejected or merged.
     */
    private void dispatchTask(int executionType, DeviceConfig deviceConfig, boolean enabled) {
        if (deviceConfig != null) {
            deviceConfig.setEnabled(enabled);
            // With no password the user is prompted to log in, except for execution type 4; no
            // task starts in either case.
            if (TextUtils.isEmpty(deviceConfig.getPassword())) {
                if (executionType != 4) {
                    NotificationHelper.getInstance(this).notify(null, R.string.notice_no_login, null, "com.dycommunity.android.action.logon");
                }
            } else if (deviceConfig instanceof LabeledDeviceConfig && deviceConfig.getDeviceList().isEmpty()) {
                if (executionType != 4) {
                    NotificationHelper.getInstance(this).notify(null, R.string.notice_no_house, null, "com.torsano.action.ADD_HOUSE");
                }
            } else {
                // A new request for the same mode as a running main task may be merged into it.
                // For device types 1 and 2, a matching type keeps the running task and returns.
                // When that task was started by type 4, it also takes the new config's flag.
                if (mainTask != null && !mainTask.isStopped()) {
                    DeviceConfig currentTaskConfig = mainTask.getCallback().getModel();
                    if (currentTaskConfig.getMode() == deviceConfig.getMode()) {
                        int currentDeviceType = currentTaskConfig.getDeviceType();
                        switch (deviceConfig.getDeviceType()) {
                            case 1:
                            case 2:
                                if (currentDeviceType == deviceConfig.getDeviceType()) {
                                    if (currentTaskConfig.getServerType() == 4) {
                                        currentTaskConfig.setFlag(deviceConfig.getFlag());
                                    }
                                    return;
                                }
                                // This reads the incoming config's server type as it was before
                                // this call, because executionType is written to it only further
                                // down.
                                if (deviceConfig.getServerType() == 4 || deviceConfig.getServerType() == 2) {
                                    return;
                                }
                                // Replacing an elevator task, device type 3, with a type 1 or 2
                                // task ends its connection and sends a FORCE_END notice first.
                                if (currentDeviceType == 3) {
                                    mainTask.getCallback().onNotice(this, AccessControlManager.NoticeType.FORCE_END);
                                    mainTask.clearConnection();
                                }
                                break;
                            case 3:
                                // A second elevator request outside mode 2 adds its ids to the
                                // running task as extra ids instead of restarting it.
                                if (currentDeviceType == deviceConfig.getDeviceType() && deviceConfig.getMode() != 2) {
                                    ((ListCommand) currentTaskConfig).setExtraIds(((ListCommand) deviceConfig).getIds());
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Same merge rules as above, checked against the unlock task only while it has not
                // finished.
                if (secondaryTask != null && !secondaryTask.isFinished()) {
                    DeviceConfig currentTaskConfig = secondaryTask.getSettings();
                    // Unlike the main-task check, this one has no elevator case and sends no
                    // FORCE_END notice.
                    if (currentTaskConfig.getMode() == deviceConfig.getMode()) {
                        switch (deviceConfig.getDeviceType()) {
                            case 1:
                            case 2:
                                if (currentTaskConfig.getDeviceType() == deviceConfig.getDeviceType()) {
                                    if (currentTaskConfig.getServerType() == 4) {
                                        currentTaskConfig.setFlag(deviceConfig.getFlag());
                                    }
                                    return;
                                }
                                if (deviceConfig.getServerType() == 4 || deviceConfig.getServerType() == 2) {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The handler is typed as Object because type 1 gets a WirelessAccessHandler,
                // which is passed to UnlockTask. Every other type is cast to BaseStrategy below.
                Object baseStrategy = null;
                switch (deviceConfig.getDeviceType()) {
                    case 1:
                        baseStrategy = new WirelessAccessHandler((LabeledDeviceConfig) deviceConfig);
                        break;
                    case 2:
                        baseStrategy = new PasScanner((TextCommand) deviceConfig);
                        break;
                    case 3:
                        baseStrategy = new ElevatorStrategy((ListCommand) deviceConfig);
                        break;
                    case 4:
                        // Clearing the static device list makes the park-lock scan start without
                        // earlier results.
                        if (ScanManager.devices != null) {
                            ScanManager.devices.clear();
                        }
                        baseStrategy = new ParkLockScanner((SettingCommand) deviceConfig);
                        break;
                    case 6:
                        baseStrategy = new NoticeStrategy((RemoteOpenCommand) deviceConfig);
                        break;
                    case 7:
                        baseStrategy = new ParkLockStrategy((SettingCommand) deviceConfig);
                        break;
                    case 8:
                        baseStrategy = new IdleStrategy((SettingCommand) deviceConfig);
                        break;
                    default:
                        break;
                }

                // Device types without a handler, 5 or any unknown value, return here, leaving the
                // running tasks and lastActivityTime as they were.
                if (baseStrategy == null) {
                    return;
                }
                // Existing tasks are torn down only once a handler exists, so a rejected request
                // never interrupts a running task.
                if (mainTask != null) {
                    mainTask.finishMainTask();
                    mainTask = null;
                }
                if (secondaryTask != null) {
                    secondaryTask.stop();
                }
                if (deviceConfig.getDeviceType() == 1) {
                    deviceConfig.setServerType(executionType);
                    ScanResultCache resultCache = new ScanResultCache();
                    // Mode 3 is rewritten on the caller's config as mode 2 with debug on, so the
                    // UnlockTask sees mode 2.
                    if (deviceConfig.getMode() == 3) {
                        deviceConfig.setMode(2);
                        deviceConfig.setDebug(true);
                    }
                    OpenModeController.clearInfo();
                    secondaryTask = new UnlockTask(this, deviceConfig, resultCache);
                    secondaryTask.setScanner((WirelessAccessHandler) baseStrategy);
                    secondaryTask.start();
                } else {
                    BaseStrategy strategy = (BaseStrategy) baseStrategy;
                    deviceConfig.setServerType(executionType);
                    // Each main task gets a new ScanManager shared with its own scan task. The
                    // finish callback ends that scan task when the main task finishes, and
                    // soundEnabled is set for this path only.
                    ScanManager resultCollector = new ScanManager();
                    final ScanTask scanTask = new ScanTask(this, deviceConfig, resultCollector);
                    scanTask.setCallback(strategy);
                    AccessControlManager.soundEnabled = true;
                    scanTask.setCallback(strategy);
                    scanTask.setMode(1);
                    scanTask.setScanInterval(-1);
                    mainTask = new MainTask(this, deviceConfig, resultCollector, scanTask);
                    mainTask.setMode(1);
                    mainTask.setCallback(strategy);
                    mainTask.setFinishCallback(new FinishCallback() {
                        @Override
                        public void onFinish() {
                            scanTask.finishMainTask();
                        }
                    });
                    // The scan task is started unless the mode is 2 and the device type is 3 or 8.
                    // For example, a mode-2 idle config, type 8, runs the main task with an
                    // unstarted scan task.
                    if (deviceConfig.getMode() != 2 || deviceConfig.getDeviceType() != 3) {
                        if (deviceConfig.getMode() != 2 || deviceConfig.getDeviceType() != 8) {
                            scanTask.start();
                        }
                    }
                    mainTask.start();
                }
                // Reached only after a task has started, so the 2.5 s throttle counts from real
                // starts, not from rejected or merged requests.
                lastActivityTime = System.currentTimeMillis();
            }
        }
    }

    private void stopScanTasks() {
        if (scanTask != null) {
            // Clearing vibrateEnabled matters because startScan reads it when it reuses a running
            // scan task.
            AccessControlManager.vibrateEnabled = false;
            scanTask.finishMainTask();
            scanTask = null;
        }
        // Runs even when no scan task exists.
        scanState = 1;
    }

    private void startScan(int executionType, DeviceConfig deviceConfig, boolean enabled, int scanInterval) {
        if (deviceConfig != null) {
            deviceConfig.setEnabled(enabled);
            // Mode 2 and device type 1 are forced on the caller's config, so the switch always
            // takes case 1. The config must therefore be a LabeledDeviceConfig, or the cast throws
            // ClassCastException.
            deviceConfig.setMode(2);
            deviceConfig.setDeviceType(1);
            scanState = 2;
            BaseStrategy strategy = null;
            switch (deviceConfig.getDeviceType()) {
                case 1:
                    strategy = new BluetoothStrategy((LabeledDeviceConfig) deviceConfig);
                    break;
                case 2:
                    strategy = new PasScanner((TextCommand) deviceConfig);
                    break;
                case 3:
                    strategy = new ElevatorStrategy((ListCommand) deviceConfig);
                    break;
                case 4:
                    if (ScanManager.devices != null) {
                        ScanManager.devices.clear();
                    }
                    strategy = new ParkLockScanner((SettingCommand) deviceConfig);
                    break;
                case 7:
                    strategy = new ParkLockStrategy((SettingCommand) deviceConfig);
                    break;
                default:
                    break;
            }

            deviceConfig.setServerType(executionType);
            // A new scan task is built only when none is running. Otherwise the running one keeps
            // its config and strategy and takes only the new interval and mode.
            if (scanTask == null || scanTask.isStopped() || scanTask.isInterrupted()) {
                AccessControlManager.vibrateEnabled = true;
                scanTask = new ScanTask(this, deviceConfig, new ScanManager(), scanInterval);
                scanTask.setCallback(strategy);
                scanTask.setMode(2);
                // With mode 2 and type 1 forced above, this condition holds, so a new scan task is
                // always started.
                if (deviceConfig.getMode() != 2 || deviceConfig.getDeviceType() != 3) {
                    if (deviceConfig.getMode() != 2 || deviceConfig.getDeviceType() != 8) {
                        Log.d("DeviceService", " scan 1111");
                        scanTask.start();
                    }
                }
            } else {
                scanTask.setScanInterval(scanInterval);
                scanTask.setMode(2);
                // When the shared flag has been cleared, the running task is told to scan with no
                // delay and the flag is set again.
                if (!AccessControlManager.vibrateEnabled) {
                    Log.d("DeviceService", " scan 2222");
                    AccessControlManager.vibrateEnabled = true;
                    scanTask.setDelay(0);
                }
            }
        }
    }

    private void startOperatorTask(int executionType, DeviceConfig deviceConfig, TallenoDevice oDevice, boolean enabled) {
        // The device and its extra must both be present; the extra becomes the config's date code
        // and the ScanResult2 callback.
        if (deviceConfig != null && oDevice != null && oDevice.getExtra() != null) {
            deviceConfig.setDateCode(oDevice.getExtraString());
            deviceConfig.setMode(2);
            deviceConfig.setEnabled(enabled);
            deviceConfig.setDeviceType(1);
            // A rebuild happens only when no main task is running or 2000 ms have passed since the
            // last operator start. A second request 500 ms after the first, while the main task
            // runs, is ignored.
            if (mainTask == null || mainTask.isStopped() || System.currentTimeMillis() - lastOperatorTime >= 2000) {
                BaseStrategy strategy = null;
                scanState = 2;
                if (mainTask != null) {
                    // The main task is finished but not set to null; its stopped state then lets
                    // later operator requests through without the 2000 ms wait.
                    mainTask.finishMainTask();
                }
                switch (deviceConfig.getDeviceType()) {
                    case 1:
                        strategy = new BluetoothStrategy((LabeledDeviceConfig) deviceConfig);
                        break;
                    case 2:
                        strategy = new PasScanner((TextCommand) deviceConfig);
                        break;
                    case 3:
                        strategy = new ElevatorStrategy((ListCommand) deviceConfig);
                        break;
                    case 4:
                        if (ScanManager.devices != null) {
                            ScanManager.devices.clear();
                        }
                        strategy = new ParkLockScanner((SettingCommand) deviceConfig);
                        break;
                    case 7:
                        strategy = new ParkLockStrategy((SettingCommand) deviceConfig);
                        break;
                    default:
                        break;

                }

                AccessControlManager.vibrateEnabled = true;
                if (operatorTask != null && !operatorTask.isStopped()) {
                    operatorTask.finishMainTask();
                }
                deviceConfig.setServerType(executionType);
                ensureResultCollector();
                // The shared collector's callback is replaced, so results from earlier operator
                // runs are handled by the newest device's ScanResult2.
                resultCollector.setCallback(new ScanResult2(oDevice.getExtra()));
                final ScanTask scanTask = new ScanTask(this, deviceConfig, resultCollector, true);
                scanTask.setCallback(strategy);
                scanTask.setCallback(strategy);
                scanTask.setMode(2);
                scanTask.setScanInterval(-1);

                operatorTask = new MainTask(this, deviceConfig, resultCollector, scanTask);
                operatorTask.setCallback(strategy);
                operatorTask.setMode(2);
                operatorTask.setFinishCallback(new FinishCallback() {
                    @Override
                    public void onFinish() {
                        scanTask.finishMainTask();
                    }
                });
                // Both tasks always start here, unlike dispatchTask, which skips the scan task for
                // some modes.
                scanTask.start();
                operatorTask.start();
                lastOperatorTime = System.currentTimeMillis();
            }
        }
    }

    private void ensureResultCollector() {
        // Created once and kept for the life of the service.
        if (resultCollector == null) {
            resultCollector = new ScanManager();
        }
    }

    public void stopMainTask() {
        if (mainTask != null) {
            mainTask.finishMainTask();
            mainTask = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command of each service instance registers the screen receiver and the
        // accelerometer, including one with a null intent.
        if (!initialized) {
            registerScreenReceiver();
            registerSensorListener();
            initialized = true;
        }

        // A null intent, as the system passes when recreating a sticky service, or a missing
        // action does nothing beyond registration.
        if (intent != null && intent.getAction() != null) {
            Log.i("haha", "executeAction " + intent.getAction());
            String action = intent.getAction();
            DeviceConfig deviceConfig = null;
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "com.torsano.accesscontrol.action.INIT_DATA":
                        deviceConfig = (DeviceConfig) intent.getSerializableExtra("init_config");
                        configManager.saveConfig(deviceConfig);
                        // From Android O on, a type-1 config also drives the background BLE scan:
                        // an empty device list stops it, and otherwise it is started if not
                        // already running.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (deviceConfig.getDeviceType() == 1) {
                                if (deviceConfig.getDeviceList() == null || deviceConfig.getDeviceList().isEmpty()) {
                                    BleScanner.stopScan(this);
                                } else {
                                    if (!BleScanner.isScanning()) {
                                        BleScanner.startScan(this);
                                    }
                                }
                            }
                        }
                        break;
                    case "com.torsano.accesscontrol.action.CLEAR_CONFIG":
                        int c_type = intent.getIntExtra("execute_type", 1);
                        configManager.deleteConfig(c_type);
                        // Config type 6 is deleted on every clear, whatever execute_type says.
                        configManager.deleteConfig(6);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (c_type == 1) {
                                BleScanner.stopScan(this);
                            }
                        }
                        break;
                    case "com.torsano.accesscontrol.action.SCREEN_OPEN":
                        hasScreenOpenDoor = intent.getBooleanExtra("init_config", true);
                        break;
                    case "com.torsano.accesscontrol.action.MODIFY_SENSITIVITY":
                        int sensitivity = intent.getIntExtra("init_config", 3000);
                        // The incoming level goes through ConfigStore.toSensitivityValue before it
                        // becomes the shake threshold compared in isShakeDetected.
                        shakeTriggerThreshold = configManager.toSensitivityValue(sensitivity);
                        break;
                    case "com.torsano.accesscontrol.action.DIRE_EXECUTE":
                        int type = intent.getIntExtra("execute_type", 1);
                        // Types 3 and 4 bypass the 2.5 s throttle. Type 1 runs the stored config,
                        // and from_lock runs it as type 4 and disabled, which suppresses the
                        // notices. Other non-zero types run the config from the extra as type 1,
                        // and type 0 starts nothing.
                        if (type == 3 || type == 4 || isIdleTimeExceeded()) {
                            if (type == 1) {
                                DeviceConfig config = configManager.getConfig(type);
                                if (intent.getBooleanExtra("from_lock", false)) {
                                    dispatchTask(4, config, false);
                                } else {
                                    startTaskWithConfig(1, config);
                                }
                            } else if (type != 0) {
                                startTaskWithConfig(1, (DeviceConfig) intent.getSerializableExtra("init_config"));
                            }
                        }
                        break;
                    case "com.torsano.accesscontrol.action_stop_scan_door_01_community":

                        // This action and the close-scan action below do the same thing.
                        stopScanTasks();
                        break;
                    case "com.torsano.accesscontrol.action_operator_door_01_community":
                        // Operator requests are throttled by the main dispatch time, and
                        // startOperatorTask adds its own 2000 ms check.
                        if (isIdleTimeExceeded()) {
                            int operatorType = intent.getIntExtra("execute_type", 1);
                            DeviceConfig operatorConfig = (DeviceConfig) intent.getSerializableExtra("init_config");
                            TallenoDevice oDevice = intent.getParcelableExtra("extra_operator_deivce");
                            String account = intent.getStringExtra("extra_operator_did");
                            if (oDevice != null) {
                                // A supplied config is used only for types other than 1; otherwise
                                // a config is built from the operator account.
                                if (operatorConfig != null && operatorType != 1) {
                                    startOperatorTask(1, operatorConfig, oDevice, true);
                                } else {
                                    operatorConfig = buildConfig(operatorType, account);
                                    if (intent.getBooleanExtra("from_lock", false)) {
                                        startOperatorTask(4, operatorConfig, oDevice, false);
                                    } else {
                                        startOperatorTask(1, operatorConfig, oDevice, true);
                                    }
                                }
                            }
                        }
                        break;
                    case "com.torsano.accesscontrol.action_close_scan_door_01_community":
                        stopScanTasks();
                        break;
                    case "com.torsano.accesscontrol.action_end_scan":
                        if (intent.getBooleanExtra("isClear", false)) {
                            // With isClear, the running task's manager status is set to -1 before
                            // the task is finished.
                            if (mainTask != null && mainTask.getManager() != null)
                                mainTask.getManager().setStatus((byte) -1);
                        }
                        stopMainTask();
                        // This blocks the calling thread for 300 ms after the main task ends and
                        // before the Bluetooth scan is stopped.
                        SystemClock.sleep(300);
                        BluetoothHelper.getInstance(this).stopScan();
                        break;
                    case "com.torsano.accesscontrol.action_scan_door_01_community":
                        int scanType = intent.getIntExtra("execute_type", 1);
                        deviceConfig = (DeviceConfig) intent.getSerializableExtra("init_config");
                        // The scan interval defaults to 10000 when the extra is missing.
                        int scanInterval = intent.getIntExtra("extra_scan_time_out", 10000);
                        String operatorAccount = intent.getStringExtra("extra_operator_did");
                        // Type 1 or a missing config uses a built default config. from_lock runs
                        // the scan as execution type 4 with the config disabled.
                        if (deviceConfig == null || scanType == 1) {
                            deviceConfig = buildConfig(scanType, operatorAccount);
                            if (intent.getBooleanExtra("from_lock", false)) {
                                startScan(4, deviceConfig, false, scanInterval);
                            } else {
                                startScan(1, deviceConfig, true, scanInterval);
                            }
                        } else {
                            startScan(1, deviceConfig, true, scanInterval);
                        }
                        break;
                    case "com.torsano.accesscontrol.action.CLOSE":
                        // Posting the kill lets onStartCommand return before this process ends.
                        TaskScheduler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 30);
                        break;
                    default:
                        break;
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which arrives
        // here with a null intent.
        return START_STICKY;
    }

    private DeviceConfig buildConfig(int serverType, String account) {
        // The config gets flags 4 and 2, mode 2 and empty credential fields; the serverType
        // argument is not used while building it.
        CommandBuilder builder = CommandBuilder.create().addFlags(4).addFlags(2).setMode(2);
        builder.setPasswordKey("").setAppId("").setToken("");

        DeviceConfig deviceConfig = builder.buildBase();
        // An empty or null account falls back to a fixed default username.
        deviceConfig.setUsername(TextUtils.isEmpty(account) ? "91000359" : account);
        return deviceConfig;
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStateReceiver, filter);
        // The listener is attached after registration, so screen events are forwarded to
        // onScreenOn and onScreenOff.
        screenStateReceiver.setListener(this);
    }

    private void unregisterScreenReceiver() {
        if (screenStateReceiver != null) {
            // The listener is cleared before unregistering, so the receiver no longer calls into
            // this service.
            screenStateReceiver.setListener(null);
            unregisterReceiver(screenStateReceiver);
        }
    }
}
