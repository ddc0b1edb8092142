/*
 * Sends each infrared key and learning call as one ApiRequest command, numbered 3301 to 3306, with
 * the hub uid and the command's fields as name and value pairs. Only createIrKey asks the handler
 * to pull a "deviceIr" value out of the answer for its data listener.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;

/**
 * Hub SDK facade for infrared keys and learning. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class IrApi {
    /**
     * The uid is the third argument here, in irDeviceToLearn and in modifyIrKey, but the second in
     * deleteIrKey and irDeviceToOut.
     */
    public static void createIrKey(String userName, String deviceId, String uid, String keyName, BaseResultListener.DataListener listener) {
        ApiRequest.send(3301, uid, ApiRequest.of(listener, "deviceIr"), "userName", userName, "deviceId", deviceId, "keyName", keyName);
    }

    public static void deleteIrKey(String userName, String uid, String deviceIrId, BaseResultListener listener) {
        ApiRequest.send(3302, uid, ApiRequest.of(listener), "userName", userName, "deviceIrId", deviceIrId);
    }

    public static void irDeviceToLearn(String userName, String order, String uid, String deviceId, BaseResultListener listener) {
        ApiRequest.send(3303, uid, ApiRequest.of(listener), "userName", userName, "order", order, "deviceId", deviceId);
    }

    public static void irDeviceToOut(String userName, String uid, String deviceId, BaseResultListener listener) {
        ApiRequest.send(3304, uid, ApiRequest.of(listener), "userName", userName, "deviceId", deviceId);
    }

    public static void irLearnedResult(BaseResultListener listener) {
        // No uid and no fields are sent with this command.
        ApiRequest.send(3305, null, ApiRequest.of(listener));
    }

    public static void modifyIrKey(String userName, String deviceIrId, String uid, String keyName, BaseResultListener listener) {
        ApiRequest.send(3306, uid, ApiRequest.of(listener), "userName", userName, "deviceIrId", deviceIrId, "keyName", keyName);
    }
}
