/*
 * Contract for scan strategies: scanDevice turns raw scan items into a ScanResult2 or null,
 * acceptFilter pre-screens by name and signal strength, and onNotice and onUploadRecord handle
 * notifications and record uploads.
 */
package com.torsano.accesscontrol.scan.result;

import android.content.Context;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;

import java.util.List;

/**
 * 通用的扫描执行策略逻辑
 * <ul>
 * <li>匹配到设备时返回结果对象，否则返回 null</li>
 * <li>处理扫描记录</li>
 * <li>处理通知</li>
 * <li>按设备名和信号强度过滤</li>
 * </ul>
 */
public interface ScanCallback {
    /**
     * What the items are depends on the strategy, e.g. a BluetoothDevice followed by advertisement
     * bytes, or a single String.
     */
    ScanResult2 scanDevice(Object... item);
    void onUploadRecord(Context context, int i, ScanManager manager, List<Long> arrayList, long time);
    void onNotice(Context context, AccessControlManager.NoticeType noticeType);
    boolean acceptFilter(String deviceName, int rssi);
}
