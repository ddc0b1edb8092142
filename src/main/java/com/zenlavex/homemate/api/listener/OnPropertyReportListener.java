package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.PayloadData;

/**
 * The curtain, dimming and RGB listeners extend this interface. Callers must pass the int
 * parameters in the declared order.
 */
public interface OnPropertyReportListener {
    /**
     * 所有设备属性汇报
     *
     * @param uid          当前汇报信息的设备的UID
     * @param deviceId     当前汇报信息的设备ID
     * @param electricity  ​负载功率
     * @param voltage      电压
     * @param energy       电能
     * @param endpoint     端口
     * @param status       设备状态
     * @param value
     * @param payloadData  必须在线程中使用
     */
    void onPropertyReport(String uid, String deviceId, int electricity, int voltage, int energy, int endpoint, int status, int level, int mode, int value, PayloadData payloadData);
}
