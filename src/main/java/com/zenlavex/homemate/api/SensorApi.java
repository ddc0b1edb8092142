package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;

/**
 * Hub SDK facade for sensor data. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class SensorApi {
    public static void getSensorHourAverage(String familyId, Device device, int dataType, BaseResultListener.DataListListener listener) {
        ApiRequest.send(3601, null, ApiRequest.of(listener, "dataList"), "familyId", familyId, "device", device, "dataType", dataType);
    }
}
