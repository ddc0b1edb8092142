/*
 * Callback for a device property report, passing the Device concerned, its DeviceStatus and the
 * PayloadData carried with that report.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;

public interface OnNewPropertyReportListener {
    /**
     * 所有设备属性汇报
     *
     * @param device
     * @param deviceStatus
     * @param payloadData 必须在线程中使用
     */
    void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData);
}
