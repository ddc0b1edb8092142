package com.zenlavex.homemate.api;

import com.zenlavex.homemate.bo.Device;

public class SensorApi {
    public static Object getSensorHourAverage(String text, Device device, int value, Object obj) {
        return null;
    }
}
