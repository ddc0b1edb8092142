/*
 * Broadcasts a non-connectable BLE advertisement that carries an encrypted access credential under
 * a fixed service UUID, with a manufacturer ID built from a login value. start must run first to
 * bind the TaskHost, adapter and manager. execute then turns Bluetooth on if needed, builds the
 * payload and starts advertising. isRunning is polled to enforce a timeout, and release stops the
 * advertisement and marks the strategy destroyed so later advertise calls do nothing. Adapter,
 * advertiser and callback failures all end in onAdvertFailed, which sends an overtime notice and
 * posts action 9 to the session.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ConnectStrategy;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@TargetApi(21)
public class BleAdvertStrategy implements ConnectStrategy {
    /**
     * Filled in by execute together with manufacturerId before advertise is called;
     * advertiseWithUuid reads both, so they must be set first.
     */
    private byte[] payload = null;
    /**
     * Set only by release; once true, advertiseWithUuid returns without starting anything.
     */
    private boolean destroyed = false;

    private String serviceUuid;
    private final String altServiceUuid = "0000dddd-0000-1000-8000-00805f9b34fb";
    private final int fallbackTimeoutMs = 3500;
    private final int delayMs = 3000;
    private TaskHost session;
    /**
     * Window in ms after startTime that isRunning allows before reporting overtime; the
     * constructor sets 3000 on API 24+ and 3500 below.
     */
    private int timeoutMs = 3500;
    private ListCommand config;
    private int manufacturerId;
    private final int markerByte = 0xAA;
    private BluetoothLeAdvertiser advertiser; // 用于广播数据的类
    private WeakReference<AdvertiseCallback> callbackRef;

    BluetoothAdapter adapter;
    BluetoothManager manager;
    private long startTime;

    private final int companyId = 0xdd;

    /**
     * The constant becomes the low byte of the manufacturer ID; execute ORs the login ID into bits
     * 8 and up.
     */
    public int getCompanyId() {
        return 0xdd;
    }

    public BleAdvertStrategy(ListCommand config) {
        this.config = config;
        this.serviceUuid = "0000fba0-0000-1000-8000-00805f9b34fb";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeoutMs = 3000;
        } else {
            timeoutMs = 3500;
        }
    }

    @Override
    public void execute() {
        Log.i("haha","startAdverting");
        // Turns Bluetooth on if it is off, then polls up to 30 times at 100 ms, so it waits at
        // most about 3 seconds before giving up.
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        for (int i = 0; i < 30; i++) {
            SystemClock.sleep(100);
            if (adapter.isEnabled()) {
                break;
            }
        }

        if (!adapter.isEnabled()) {
            onAdvertFailed();
        } else {
            // isRunning measures its timeout from here; it stays 0 until this point, so polling
            // does nothing before Bluetooth is confirmed on.
            startTime = System.currentTimeMillis();
            // 蓝牙广播BluetoothAdvertise与蓝牙主动连接Connect不同的是它没有mac地址 彼此广播来来去去只能通过serviceUuid或companyId去找
            String token = config.getToken();
            byte[] tkb = token.getBytes();
            String deviceId = config.getDeviceNo();
            // A non-numeric device number throws NumberFormatException, which is not caught here
            // and leaves execute.
            int id = Integer.parseInt(deviceId);
            byte[] dvb = CryptoUtils.intToBytesBE(id);
            // Takes the first key in the map's iteration order; an empty group map throws
            // NoSuchElementException.
            int groupId = config.getGroupMap().keySet().iterator().next();
            // The cast keeps the low 16 bits, e.g. group 70000 becomes 4464.
            short groupS = (short) groupId;
            byte[] groupb = CryptoUtils.shortToBytes(groupS);
            int ispId = config.getIds().get(0);
            // Layout: token bytes, device-id bytes, two group bytes and one id byte (only the low
            // byte of the first id, e.g. 300 becomes 44), then the checksum byte.
            byte[] data = CryptoUtils.concatBytes(tkb, dvb, groupb, new byte[]{(byte) ispId});
            data = appendChecksum(data);
            Calendar c1 = Calendar.getInstance(Locale.CHINA);
            byte day = (byte) (c1.get(Calendar.DATE));
            byte month = (byte) (c1.get(Calendar.MONTH) + 1);
            long current = c1.getTimeInMillis();
            byte sec_5b = (byte) (current);
            // Example: month 7 and a timestamp low byte of 0x5D give (0x58 >> 3) | 0x70 = 0x7B.
            byte month_4b = (byte) (((byte) (sec_5b & 0x78) >> 3) | (byte) (month << 4));  //高4位为月份，低4位取时间戳低字节的第3-6位
            // Continuing the example, on day 12: (5 << 5) | 12 = 0xAC. Day 1..31 fits in the low 5
            // bits.
            byte day_5b = (byte) (((byte) (sec_5b & 0x07) << 5) | day);//高3位取时间戳低字节的低3位，低5位为日
            byte[] dateb = new byte[]{month_4b, day_5b};
            // The byte sum wraps, e.g. 0x7B + 0xAC = 0x127, which becomes 0x27; the salt is then
            // 0xAC ^ 0x27 = 0x8B.
            byte sum = (byte) (dateb[0] + dateb[1]);
            // The three calls are kept in this order: seed with the salt, encrypt, then clean.
            OEUtils.initSolt((byte) (dateb[1] ^ sum));
            byte[] encData = OEUtils.encrypto(data);
            OEUtils.clean();
            // The two date bytes follow the ciphertext unencrypted, and the salt depends only on
            // them.
            data = CryptoUtils.concatBytes(encData, dateb);
            int companyId = getCompanyId();
            List<DeviceConfig.Slot> slots = config.getSlots();
            int loginId = 0;
            byte loginval = (byte) config.getSensitivity();
            // The first slot's low value, when present, replaces the sensitivity as the login
            // value.
            if (slots != null && !slots.isEmpty()) {
                DeviceConfig.Slot slot = slots.get(0);
                byte b = (byte) slot.getLow();
                loginval = b;
            }
            // Gives 0..127. A byte of -5 becomes 5, and -128 becomes 128 % 128 = 0.
            loginId = Math.abs(loginval) % 128;
            // Example: login ID 5 gives (5 << 8) | 0xDD = 1501.
            int manufacturerId = companyId | (loginId << 8);
            payload = data;
            this.manufacturerId = manufacturerId;
            // On API 24+ a timeout of 0 sets none; older versions stop after timeoutMs - 500 =
            // 3000 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                advertise(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY, 0);
            } else {
                advertise(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY, timeoutMs - 500);
            }

        }
    }

    private void advertise(int mode, int timeoutMillis) {
        advertiseWithUuid(mode, serviceUuid, timeoutMillis);
    }

    private void advertiseWithUuid(int mode, String serviceUuidToUse, int timeoutMillis) {
        // Guards against a call arriving after release.
        if (destroyed) return;
        this.advertiser = adapter.getBluetoothLeAdvertiser();
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceUuid(ParcelUuid.fromString(serviceUuidToUse))
                .addManufacturerData(manufacturerId, payload)
                .setIncludeTxPowerLevel(false) // 不要传输广播强度
                .setIncludeDeviceName(false) // 不要传输设备名字
                .build();
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder()
                .setConnectable(false)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setAdvertiseMode(mode);
        // Zero skips setTimeout and leaves the builder's default.
        if (timeoutMillis != 0) {
            builder.setTimeout(timeoutMillis);
        }
        AdvertiseSettings settings = builder.build();
        if (advertiser == null) { // 出现这种情况的时候，手机应检测蓝牙功能
            onAdvertFailed();
        } else {
            try {
                // getCallback stops any advertisement still tied to the previous callback before
                // returning a new one.
                this.advertiser.startAdvertising(settings, data, getCallback());
            } catch (Exception e) {
                e.printStackTrace();
                onAdvertFailed();
            }

        }
    }

    /**
     * Reached from execute, advertiseWithUuid and onStartFailure.
     */
    private void onAdvertFailed() {
        session.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
        session.postAction(9);
    }

    @Override
    public void start(TaskHost device) {
        this.session = device;
        BluetoothHelper helper = BluetoothHelper.getInstance(device.getContext());
        adapter = helper.getBluetoothAdapter();
        manager = helper.getBluetoothManager();
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        // Always returns false. Once the window has passed, every later poll repeats both calls,
        // since nothing here resets startTime.
        long lastStarted = startTime;
        if (lastStarted != 0
                && System.currentTimeMillis() - lastStarted > timeoutMs) {
            session.postAction(9);
            session.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
        }
        return false;
    }

    /**
     * The new callback is held only through a weak reference; the returned strong reference keeps
     * it alive while startAdvertising uses it.
     */
    public AdvertiseCallback getCallback() {
        if (callbackRef != null && callbackRef.get() != null) {
            stopAdvertising();
        }
        Log.i("haha","new callback");
        callbackRef = new WeakReference<AdvertiseCallback>(new AdvertiseCallback() {

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                session.sendNotice(AccessControlManager.NoticeType.TRIGGER);
            }

            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
                session.log("onStartFailure  " + errorCode);
                switch (errorCode) {
                    case ADVERTISE_FAILED_ALREADY_STARTED:
                        session.log("startFailed:ADVERTISE_FAILED_ALREADY_STARTED");
                        break;
                    default:
                        break;
                }
                // Every failure code ends here; the already-started code only adds an extra log
                // line.
                onAdvertFailed();
            }

        });
        return callbackRef.get();
    }

    @Override
    public void release() {
        session.log("advert destroy");
        // Advertising is stopped before destroyed is set.
        stopAdvertising();
        destroyed = true;
    }

    /**
     * Stops only when both the advertiser and a live callback exist; callbackRef is cleared on
     * success, so a second call does nothing.
     */
    private void stopAdvertising() {
        AdvertiseCallback callback = null;
        if (callbackRef != null) {
            callback = callbackRef.get();
        }
        if (advertiser != null && callback != null) {
            try {
                Log.i("haha","destroy advertisting ");
                advertiser.stopAdvertising(callback);
                callbackRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the signed byte values and appends the low 8 bits, e.g. {0x10, 0xF0} gives 16 + (-16) =
     * 0, so 0x00 is appended.
     */
    private byte[] appendChecksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            byte datum = data[i];
            sum += datum;
        }
        return CryptoUtils.concatBytes(data, new byte[]{(byte) sum});
    }
}
