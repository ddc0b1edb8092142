/*
 * Maps each device control call to one ApiRequest.send call, with a fixed command number from 3101
 * to 3107, the hub uid, a handler built from the caller's listener, and then the command's fields
 * as alternating name and value arguments. No state is kept between calls, so they can be made in
 * any order.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;

/**
 * Hub SDK facade for device control. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class DeviceControlApi {
    public static void deviceOpen(String uid, String deviceId, int delayTime, BaseResultListener listener) {
        // deviceOpen and deviceClose send the same two fields and differ only in command number,
        // so the number alone picks open or close.
        ApiRequest.send(3101, uid, ApiRequest.of(listener), "deviceId", deviceId, "delayTime", delayTime);
    }

    public static void deviceClose(String uid, String deviceId, int delayTime, BaseResultListener listener) {
        ApiRequest.send(3102, uid, ApiRequest.of(listener), "deviceId", deviceId, "delayTime", delayTime);
    }

    public static void curtainOpen(String uid, String deviceId, int endpoint, int percent, BaseResultListener listener) {
        // Both curtain moves carry endpoint and percent, while curtainStop sends the endpoint
        // without a percent.
        ApiRequest.send(3103, uid, ApiRequest.of(listener), "deviceId", deviceId, "endpoint", endpoint, "percent", percent);
    }

    public static void curtainClose(String uid, String deviceId, int endpoint, int percent, BaseResultListener listener) {
        ApiRequest.send(3104, uid, ApiRequest.of(listener), "deviceId", deviceId, "endpoint", endpoint, "percent", percent);
    }

    public static void curtainStop(String uid, String deviceId, int endpoint, BaseResultListener listener) {
        ApiRequest.send(3105, uid, ApiRequest.of(listener), "deviceId", deviceId, "endpoint", endpoint);
    }

    public static void irControl(String uid, String deviceId, String order, BaseResultListener listener) {
        ApiRequest.send(3106, uid, ApiRequest.of(listener), "deviceId", deviceId, "order", order);
    }

    public static void unlock(String uid, String deviceId, int type, BaseResultListener listener) {
        ApiRequest.send(3107, uid, ApiRequest.of(listener), "deviceId", deviceId, "type", type);
    }
}
