/*
 * Broadcasts a car-lock credential as BLE service data under a fixed UUID, starting the same
 * advertisement on up to three advertiser handles. start binds the TaskHost and adapter. execute
 * turns Bluetooth on and posts startAdvertising to the main thread. Each isRunning poll stops
 * advertising and posts action 9 once roughly 3 seconds have passed. release stops everything,
 * clears the static callback references and marks the instance destroyed. The payload is the
 * device-id and key bytes, each XORed with the manager's status value. Failure codes 4 and 5 from
 * any callback trigger one Bluetooth off/on restart, guarded by retried.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ConnectStrategy;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.lang.ref.WeakReference;

/**
 * 车位锁广播
 */
@TargetApi(21)
public class CarLockAdvertStrategy implements ConnectStrategy {
    private boolean destroyed = false;
    private final int companyId = 0xdd;
    private String uuid;
    private TaskHost session;
    private BluetoothLeAdvertiser advertiser; // 用于广播数据的类
    /**
     * Each handle is fetched separately in startAdvertising and set back to null by
     * stopAdvertising.
     */
    private BluetoothLeAdvertiser secondaryAdvertiser; // 用于广播数据的类
    private BluetoothLeAdvertiser tertiaryAdvertiser; // 用于广播数据的类
    /**
     * Static, so every instance shares these; a callback captures the session and retried of the
     * instance that created it, and the getters reuse it while it is still reachable.
     */
    private static WeakReference<AdvertiseCallback> primaryCallbackRef;
    private static WeakReference<AdvertiseCallback> secondaryCallbackRef;
    private static WeakReference<AdvertiseCallback> tertiaryCallbackRef;
    private SettingCommand model;
    BluetoothAdapter adapter;
    BluetoothManager manager;
    /**
     * Bound to the main looper, so the posted startAdvertising, including its short sleeps, runs
     * on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    ScanManager controller = null;
    /**
     * Start of the timeout window checked by isRunning; 0 means execute has not run.
     */
    private long lastStartTime;
    /**
     * Allows only one Bluetooth restart per instance; release resets it.
     */
    private boolean retried = false;

    public CarLockAdvertStrategy(SettingCommand model) {
        this.model = model;
        this.uuid = "0000fbc0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public void execute() {
        Log.i("kai", "start to advert carlock ");
        Log.i("kai", "bluetooth is enable  " + adapter.isEnabled());
        // No wait follows enable; advertising is posted right away.
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        lastStartTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // API 24+ advertises with no timeout; older versions use 3000 ms.
                if ( Build.VERSION.SDK_INT>=24) {
                    startAdvertising(0);}
                else{startAdvertising(3000);}
            }
        });
    }

    /**
     * 获取设备广播负载数据
     */
    private byte[] buildPayload() {
        // Long.valueOf parses deviceId as decimal and throws NumberFormatException if it is not
        // numeric.
        byte[] targetDeviceBytes = CryptoUtils.longToBytes(Long.valueOf(model.deviceId));
        byte[] keyBytes = CryptoUtils.hexToBytes(model.keyHex);
        byte[] All = CryptoUtils.concatBytes(targetDeviceBytes, keyBytes);
        String data = "";
        StringBuilder dataBT = new StringBuilder();
        for (byte aAll : All) {
            int tmpInt = aAll & 0xFF;
            // The status is read again for every byte, so it is expected to stay the same during
            // the loop.
            int thisInt = session.getManager().getStatus();
            int toFtInt = thisInt ^ tmpInt;
            String tmp;
            // Keeping the last two hex digits keeps the low byte of the XOR, e.g. 0x3C ^ 0x1A5 =
            // 0x199 becomes "99"; a one-digit result such as 5 is padded to "05".
            tmp = Integer.toHexString(toFtInt);
            if (tmp.length() > 2) {
                tmp = tmp.substring(tmp.length() - 2);
            }
            if (tmp.length() < 2) {
                tmp = "0" + tmp;
            }
            dataBT.append(tmp);
        }
        Log.i("kai", "转化后" + dataBT.toString());
        data = dataBT.toString();
        // The hex round trip yields one byte per input byte.
        byte[] bytes = CryptoUtils.hexToBytes(data);
        Log.i("kai", "zijie" + bytes);
        Log.i("kai", "当前key" + (int) session.getManager().getStatus());
        return bytes;
    }

    private void startAdvertising(int timeoutMillis) {
        if (destroyed) return;
        // 蓝牙广播BluetoothAdvertise与蓝牙主动连接Connect不同的是它没有mac地址 彼此广播来来去去只能通过serviceUuid或companyId去找
        byte[] payload = buildPayload(); // 设备广播的约定数据
        this.advertiser = adapter.getBluetoothLeAdvertiser();
        this.secondaryAdvertiser = getAdapter().getBluetoothLeAdvertiser();
        this.tertiaryAdvertiser = getAdapter().getBluetoothLeAdvertiser();
        // The payload goes in service data under the UUID, not in manufacturer data.
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceData(ParcelUuid.fromString(uuid), payload)
                .setIncludeTxPowerLevel(false) // 不要传输广播强度
                .setIncludeDeviceName(false)
                .build();
        data.getManufacturerSpecificData();
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder()
                .setConnectable(false)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        if (timeoutMillis != 0) {
            builder.setTimeout(timeoutMillis);
        }
        AdvertiseSettings settings = builder.build();
        // Only the primary handle is required; the other two are skipped when null.
        if (advertiser == null) { // 出现这种情况的时候，手机应检测蓝牙功能
            onAdvertFailed();
        } else {
            try {
                // Each start is separated by 30 ms. An exception on any of them jumps to
                // onAdvertFailed, and the remaining handles are not started.
                advertiser.startAdvertising(settings, data, getPrimaryCallback());
                SystemClock.sleep(30);
                if (null != secondaryAdvertiser && null != getSecondaryCallback()) {
                    secondaryAdvertiser.startAdvertising(settings, data, getSecondaryCallback());
                }
                if (null != tertiaryAdvertiser && null != getTertiaryCallback()) {
                    SystemClock.sleep(30);
                    tertiaryAdvertiser.startAdvertising(settings, data, getTertiaryCallback());
                }
            } catch (Exception e) {
                e.printStackTrace();
                 onAdvertFailed();
            }

        }
    }

    /**
     * After release this only stops advertising. Otherwise it posts action 9, with no notice,
     * unlike the other advert strategy.
     */
    private void onAdvertFailed() {
        if (destroyed) {
            stopAdvertising();
        } else {
            session.postAction(9);
        }

    }

    @Override
    public void start(TaskHost device) {
        this.session = device;
        controller = session.getManager();
        BluetoothHelper helper = BluetoothHelper.getInstance(device.getContext());
        // The adapter comes from the system BluetoothManager through getAdapter, which needs
        // session, so session is assigned first.
        adapter = getAdapter();
        manager = helper.getBluetoothManager();
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        // The window is 3000 ms minus a manufacturer-based offset: 2000 ms for one maker below API
        // 23, and 2700 ms for another. The method always returns false and repeats the stop and
        // post on each poll past the window.
        if (!destroyed) {
            String mf = Build.MANUFACTURER.toUpperCase();
            long minus = 0;
            if (mf.contains("XIAOMI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                minus = 1000;
            } else if (mf.contains("LG")) {
                minus = 300;
            }
            long lastStarted = lastStartTime;
            if (lastStarted != 0
                    && System.currentTimeMillis() - lastStarted > 3000L - minus) {
                stopAdvertising();
                session.postAction(9);
            }
        }
        return false;
    }


    public AdvertiseCallback getPrimaryCallback() {
        // Created lazily when the static reference is empty or its target has been collected. Only
        // this callback sends the TRIGGER notice on success.
        if (primaryCallbackRef == null || primaryCallbackRef.get() == null) {
            this.primaryCallbackRef = new WeakReference<AdvertiseCallback>(new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    super.onStartSuccess(settingsInEffect);
                    session.sendNotice(AccessControlManager.NoticeType.TRIGGER);
                    Log.i("kai", "广播成功1");
                }

                @Override
                public void onStartFailure(int errorCode) {
                    super.onStartFailure(errorCode);
                    // Only codes 4 and 5 lead to a restart; other codes are ignored here, without
                    // notifying the session.
                    if (/*错误码*/4 == errorCode || /*错误码*/5 == errorCode) {
                        if (!retried) {
                            retried = true;
                            restartBluetooth();
                        }
                    }
                }

            });
        }
        return primaryCallbackRef.get();
    }

    public AdvertiseCallback getSecondaryCallback() {
        if (secondaryCallbackRef == null || secondaryCallbackRef.get() == null) {
            this.secondaryCallbackRef = new WeakReference<AdvertiseCallback>(new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    super.onStartSuccess(settingsInEffect);
                    Log.i("kai", "广播成功");
                }

                @Override
                public void onStartFailure(int errorCode) {
                    super.onStartFailure(errorCode);
                    if (/*错误码*/4 == errorCode || /*错误码*/5 == errorCode) {
                        // Unlike the primary, this relies on restartBluetooth to set retried.
                        if (!retried) {

                            restartBluetooth();
                        }
                    }
                }
            });
        }
        return secondaryCallbackRef.get();
    }

    public AdvertiseCallback getTertiaryCallback() {
        if (tertiaryCallbackRef == null || tertiaryCallbackRef.get() == null) {
            this.tertiaryCallbackRef = new WeakReference<AdvertiseCallback>(new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    super.onStartSuccess(settingsInEffect);
                    Log.i("kai", "广播成功2");
                }

                @Override
                public void onStartFailure(int errorCode) {
                    super.onStartFailure(errorCode);
                    if (/*错误码*/4 == errorCode || /*错误码*/5 == errorCode) {
                        if (!retried) {
                            restartBluetooth();
                        }
                    }
                }

            });
        }
        return tertiaryCallbackRef.get();
    }

    /**
     * retried is set first so callbacks arriving later do not restart again. Sequence: stop all
     * handles, disable, wait 500 ms, enable, report failure, then show a toast.
     */
    private void restartBluetooth() {
        retried = true;
        stopAdvertising();
        adapter.disable();
        SystemClock.sleep(500);
        adapter.enable();
        Log.i("kai", "广播失败2");
        onAdvertFailed();
        Toast.makeText(session.getContext(), "蓝牙再次连接中...", Toast.LENGTH_LONG).show();
    }

    @Override
    public void release() {
        Log.i("kai", "destroy CarLockADverStrategy ");
        stopAdvertising();
        // Clearing the static references also affects any other instance that still shares them.
        if (null != primaryCallbackRef) primaryCallbackRef.clear();
        if (null != secondaryCallbackRef) secondaryCallbackRef.clear();
        if (null != tertiaryCallbackRef) tertiaryCallbackRef.clear();
        tertiaryCallbackRef = null;
        primaryCallbackRef = null;
        secondaryCallbackRef = null;
        retried = false;
        destroyed = true;
    }


    /**
     * A handle is stopped only when its reference exists. Handles are then nulled so the next
     * start fetches new ones, while the callback references are kept for reuse.
     */
    private void stopAdvertising() {
        if (advertiser != null) {
            if (primaryCallbackRef != null) {
                try {
                    Log.i("kai", "stop advertisting ");
                    advertiser.stopAdvertising(primaryCallbackRef.get());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (secondaryAdvertiser != null) {
            if (secondaryCallbackRef != null) {
                try {
                    Log.i("kai", "stop advertisting1 ");
                    secondaryAdvertiser.stopAdvertising(secondaryCallbackRef.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (tertiaryAdvertiser != null) {
            if (tertiaryCallbackRef != null) {
                try {
                    Log.i("kai", "stop advertisting2 ");
                    tertiaryAdvertiser.stopAdvertising(tertiaryCallbackRef.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        advertiser = null;
        secondaryAdvertiser = null;
        tertiaryAdvertiser = null;
    }
    /**
     * Reads the context through session, so it cannot run before start assigns it.
     */
    private BluetoothAdapter getAdapter() {
        final BluetoothManager bluetoothManager = (BluetoothManager) session.getContext().getSystemService(Context.BLUETOOTH_SERVICE);

        return bluetoothManager.getAdapter();
    }
}
