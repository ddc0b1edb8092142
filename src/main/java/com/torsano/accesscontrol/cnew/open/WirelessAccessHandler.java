/*
 * Decides which configured door a scanned Wi-Fi network or Bluetooth device belongs to, checks
 * whether that device's code is allowed, and reports each outcome to the user and the upload
 * service. findDevice branches on the configuration's mode: mode 1 matches the SSID against code
 * prefixes. Mode 2 first tries to parse card data from the advertisement and otherwise matches the
 * device name against name prefixes. parseSuffixed splits a matched name into prefix, middle part
 * and trailing three-digit code. isWhitelisted tests that code against a hex bitmask and an expiry
 * time. setScanMode turns result codes into notices and, for every mode but 13, uploads and
 * broadcasts a record stamped with the handler's creation time.
 */
package com.torsano.accesscontrol.cnew.open;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.nfc.FormatException;
import android.text.TextUtils;

import com.torsano.accesscontrol.R;
import com.torsano.accesscontrol.upload.UploadManager;
import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.cnew.config.DeviceConfig;
import com.torsano.accesscontrol.connection.core.ScanHost;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.CardPacketHelper;
import com.torsano.accesscontrol.cnew.support.NotificationHelper;
import com.torsano.accesscontrol.cnew.support.WifiHelper;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.lib.helper.CryptoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短距离、无线非接触式相关的开门行为，「无线方式」的开门行为就是通过无线信号，例如：蓝牙、wifi信号等
 * 进行设备信号查找、对比、时间间隔测算等等一系列数据的验证，最终得出是否开门。
 */
public class WirelessAccessHandler extends BaseAccessHandler {

    private LabeledDeviceConfig repository;
    private long startTime;

    public WirelessAccessHandler(LabeledDeviceConfig repo) {
        super(repo);
        repository = repo;
        // Fixed at construction and passed to every access record built in setScanMode, so elapsed
        // time is measured from when the handler was created.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setHost(ScanHost host) {
        super.setHost(host);
    }

    /**
     * 依据给出的监测量，查找对应的匹配设备
     *
     * @param params 监测到设备：
     *               蓝牙{@link BluetoothDevice 设备}、广播数据
     *               wifi{@link ScanResult 设备}
     */
    @Override
    public DeviceRecord findDevice(Object... params) {
        Object item = params[0];
        DeviceRecord result = null;
        int devType = repository.getMode();
        String candidate = null;
        List<DeviceConfig> rooms = null;
        switch (devType) {
            case 1: {
                // Mode 1 expects a ScanResult in params[0]; the SSID is stripped of quotes before
                // the prefix lookup.
                candidate = ((ScanResult) item).SSID;
                candidate = WifiHelper.stripQuotes(candidate);
                rooms = lockModel.findByCodePrefix(candidate);
                break;
            }
            case 2: {
                // Mode 2 expects advertisement bytes in params[1]. Parsed card data takes priority
                // over name matching, and a FormatException ends the search with null instead of
                // falling back to the name.
                byte[] bytes = (byte[]) params[1];
                try {
                    result = CardPacketHelper.parseCardData((BluetoothDevice) item, bytes, (byte) 65);
                    if (result != null) {
                        return result;
                    }
                } catch (FormatException e) {
                    e.printStackTrace();
                    return null;
                }
                candidate = ((BluetoothDevice) item).getName();
                rooms = lockModel.findByNamePrefix(candidate);
                break;
            }
        }

        if (!rooms.isEmpty()) {
            // The configuration returned for a null address serves as the default door for names
            // with no middle part.
            DeviceConfig gate = lockModel.findDevice(null);
            // The first candidate room that yields a record wins.
            for (DeviceConfig room : rooms) {
                if (devType == 2) {
                    result = matchAlias(candidate, room, item, gate);
                } else {
                    result = matchPrefix(candidate, room, item, gate);
                }
                if (result != null) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * @param key   需要进行匹配的字段
     * @param lock  与监测的key字段进行判别的内容对象
     * @param item  监测到设备
     * @param gate  默认门禁配置
     */
    private DeviceRecord matchPrefix(String key, DeviceConfig lock, Object item, DeviceConfig gate) {
        DeviceRecord deviceRecord = null;
        if (key != null) {
            deviceRecord = parseSuffixed(key, lock.getUsername(), item);
            // An empty address means the name had nothing between its prefix and code. Such a
            // record is kept only when the name also starts with the default door's username, and
            // it then takes that door's device id.
            if (deviceRecord != null && TextUtils.isEmpty(deviceRecord.getAddress())) {
                if (key.startsWith(gate.getUsername())) {
                    deviceRecord.setAddress(gate.getDeviceId());
                } else {
                    deviceRecord = null;
                }
            }
        }
        return deviceRecord;
    }

    /**
     *
     * @param alias     需要进行匹配的字段，目前定义为蓝牙名称
     * @param lock      与监测到的蓝牙名称进行判别的内容对象
     * @param item      监测到设备
     * @param gate      默认门禁配置
     */
    private DeviceRecord matchAlias(String alias, DeviceConfig lock, Object item, DeviceConfig gate) {
        // Same rule as matchPrefix, but keyed on serial numbers, and the alias is assumed
        // non-null.
        DeviceRecord deviceRecord = parseSuffixed(alias, lock.getSerialNumber(), item);
        if (deviceRecord != null && TextUtils.isEmpty(deviceRecord.getAddress())) {
            if (alias.startsWith(gate.getSerialNumber())) {
                deviceRecord.setAddress(gate.getDeviceId());
            } else {
                deviceRecord = null;
            }
        }
        return deviceRecord;
    }

    private DeviceRecord parseSuffixed(String text, String keySource, Object device) {
        DeviceRecord result = null;
        // A null key becomes empty, so any text passes the prefix test.
        if (keySource == null) {
            keySource = "";
        }

        // With key "DOOR", the text "DOOR12A005" yields code 5 and middle part "12A"; "DOOR005"
        // yields code 5 and no middle part; "DOORAB" yields code -1 and middle part "AB".
        int inValue = text.length();    //名称长度
        if (text.startsWith(keySource)) {
            int keyLen = keySource.length();
            String codeStr = null;
            // A text of three characters or fewer gets no code, and neither does one whose last
            // three characters are not all digits; the code then stays -1 and nothing is cut from
            // the end.
            if (text.length() > 3) {    //末尾三位作为设备代码
                codeStr = text.substring(inValue - 3, inValue);
            }

            int code = -1;
            int suffixLen = 0;
            String suffix = null;
            if (codeStr != null && TextUtils.isDigitsOnly(codeStr)) {
                code = Integer.parseInt(codeStr);
                suffixLen = codeStr.length();
            }

            // The middle part is only taken when something lies between the key and the code;
            // otherwise it stays null.
            if (keyLen + suffixLen < inValue) {
                suffix = text.substring(keyLen, inValue - suffixLen);   //剩余部分
            }

            result = new DeviceRecord(device, code, -1, suffix);
        }
        return result;
    }


    @Override
    public boolean isWhitelisted(DeviceRecord record) {
        boolean result = true;

        String address = record.getAddress();
        int deviceCode = record.getRssi();
        // A record with neither an address nor a code passes without any lookup.
        if (TextUtils.isEmpty(address) && deviceCode < 0) {
            return result;
        }

        DeviceSettings settings = (DeviceSettings) lockModel.findDevice(address);
        if (settings == null) {
            result = false;
        } else if (deviceCode >= 0) {
            String allowed = settings.getName();    //白名单部分
            // The code is masked to its low byte and counted from 1, so code 10 gives idx 9, byte
            // 1 and bit 1. With the hex text "00C0", byte 1 is 0xC0 and mask 0x40 is set, so the
            // code is allowed. Code 0, or 256, gives idx -1 and is rejected.
            int idx = (deviceCode & 0xff) - 1;      //设备代码
            int byteIdx = idx / 8;                  //字节下标
            int bitIdx = idx % 8;                   //位下标

            // The hex text must hold at least (byteIdx + 1) * 2 characters to contain the byte for
            // this code.
            if (idx < 0 || allowed == null || (byteIdx + 1) * 2 > allowed.length()) {
                result = false;
            } else {
                //白名单部分内容转成字节数组
                byte[] values = CryptoUtils.hexToBytes(allowed.substring(byteIdx * 2, (byteIdx + 1) * 2));
                result = values != null && values.length > 0 && (values[0] & (0x80 >> bitIdx)) > 0;
            }

            if (result) {
                // The map value for the code acts as a deadline in milliseconds: a missing entry
                // or a time not yet passed keeps the code allowed.
                HashMap<Integer, Long> times = settings.getLastSeenTimes();
                if (times != null) {
                    Long t = times.get(deviceCode);
                    result = (t == null || t >= System.currentTimeMillis());
                }
            }
        }
        return result;
    }

    /**
     * 回调接口中 扫描模式 的行为，进行具体的商务逻辑的描述
     */
    @Override
    public void setScanMode(int mode) {
        NotificationHelper notifier = getNotifier();    //提示语句
        // Modes 0, 2, 5 and 9 show notices that carry a door intent. Mode 1 vibrates and clears
        // the notice. Mode 4 stays silent when the server type is 4 and otherwise names Bluetooth
        // or Wi-Fi by the configuration's mode.
        switch (mode) {
            case 0:
            case 2:
            case 5:
                notifier.showNotification(null,
                        R.string.notice_please_retry_after_near_the_door,
                        R.raw.no_open_door,
                        buildNotifyIntent(getHost().getScanCache().getRecord()));
                break;
            case 1:
                notifier.vibrate();
                notifier.cancelNotification();
                break;
            case 4:
                if (lockModel.getServerType() != 4) {
                    if (lockModel.getMode() == 2) {
                        notifier.notify(R.string.notice_device_no_open_ble);
                    } else {
                        notifier.notify(R.string.notice_device_no_open_wifi);
                    }
                }
                break;
            case 7:   //蓝牙错误
                notifier.notify(R.string.notice_bluetooth_error);
                break;
            case 8:   //未授权
                notifier.notify(R.string.notice_unauthorized);
                break;
            case 9:
                notifier.showNotification(R.string.notice_too_far,
                        R.string.notice_please_approach_or_pwd,
                        R.raw.no_approach_door,
                        buildNotifyIntent(getHost().getScanCache().getRecord()));
                break;
            case 11:
                notifier.notify(R.string.notice_device_error);
                break;
            case 12:
                notifier.notify(R.string.notice_unauthorized_unit);
                break;
            case 13:
                notifier.notify(null,
                        R.string.notice_in_open_door,
                        R.raw.trigger);
                break;
            default:
                break;
        }

        // Mode 13 only plays the opening notice. Every other mode, unknown ones included, builds
        // an access record from the scan cache, uploads it on channel 1 and broadcasts it to this
        // app's package.
        if (mode != 13) {
            MessageBase mb = CardPacketHelper.buildAccessRecord(lockModel, mode, getHost().getScanCache(), new ArrayList<Long>(), startTime);
            // 上传服务器
            UploadManager.getInstance(getHost().getContext()).upload(1, mb);

            Context context = getHost().getContext();
            Intent intent = new Intent("com.torsano.accesscontrol.action.OPEN_RESULT");
            intent.putExtra("data", mb);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    private Intent buildNotifyIntent(DeviceRecord rec) {
        Intent intent = null;
        // An intent is built only when the cached record has a positive code and an address;
        // otherwise the notice gets null.
        if (rec != null && rec.getRssi() > 0 && rec.getAddress() != null) {
            intent = new Intent("com.torsano.jalrevio.action.DOOR_NOTIFY");
            intent.putExtra("flag", 1);
            intent.putExtra("unitID", rec.getAddress());
            intent.putExtra("deviceId", rec.getRssi());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

}
