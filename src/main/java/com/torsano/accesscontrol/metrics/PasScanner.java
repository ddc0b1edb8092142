/*
 * Matches scanned items by a rule chosen by config.getDeviceType(). Type 1 compares a scanned
 * string with the configured text. Type 2 parses a Bluetooth advertisement with BleAdvertParser
 * and, if that finds nothing, falls back to an exact device-name match. Only TRIGGER and VIBRATE
 * notices are shown as they are, and no scan records are uploaded.
 */
package com.torsano.accesscontrol.metrics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.nfc.FormatException;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.TextCommand;

import java.util.List;

/**
 * 按配置类型匹配码值或蓝牙设备的扫描策略
 */
public class PasScanner extends BaseStrategy {

    private TextCommand config;

    public PasScanner(TextCommand config) {
        super(config);
        this.config = config;
    }

    @Override
    public ScanResult2 scanDevice(Object[] objects) {
        ScanResult2 result = null;
        // Any other device type leaves result null.
        switch (config.getDeviceType()) {
            case 1:
                String key = (String) objects[0];
                String config_key = config.getText();
                // objects[0] must be a non-null String here; the match is exact and
                // case-sensitive, and the configured text becomes the payload.
                if (key.equals(config_key)) {
                    result = new ScanResult2(objects[0], -1, -1, config.getText());
                }
                break;
            case 2:
                BluetoothDevice device = (BluetoothDevice) objects[0];
                byte[] otg = (byte[]) objects[1];
                String name = device.getName();
                try {
                    // When the parser yields a result, its flag is set to 1 so hasFlag reports
                    // true; only a null result leads to the name check, which builds a result
                    // without a flag. A FormatException is printed and leaves result null.
                    result = BleAdvertParser.parseDevice(device, otg, (byte) 67);
                    if (result != null) {
                        result.setFlag((byte)1);
                    } else if (name != null && ("Talleno-PAS").equals(name)) {
                        result = new ScanResult2(objects[0], -1, -1, config.getText());
                    }
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    @Override
    public boolean acceptFilter(String device, int rssi) {
        return true;
    }

    @Override
    public void onNotice(Context context, AccessControlManager.NoticeType noticeType) {
        // Any other notice is shown as UPLOAD_PLATE_FAILED, with no callback, a count of 1 and the
        // config's device type.
        if(noticeType != AccessControlManager.NoticeType.TRIGGER && noticeType != AccessControlManager.NoticeType.VIBRATE)
            noticeType = AccessControlManager.NoticeType.UPLOAD_PLATE_FAILED;
        AccessControlManager.getInstance(context).showNotification(noticeType, null, 1, config.getDeviceType());
    }

    /**
     * No records are uploaded for this strategy.
     */
    @Override
    public void onUploadRecord(Context context, int idle, ScanManager mgr, List<Long> timestamps, long timeConsumed) {

    }
}
