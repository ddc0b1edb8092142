package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Timing;

/**
 * Hub SDK facade for timing tasks. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class TimerApi {
    public static void activateTimingTask(String userName, String uid, int isPause, String timingId, int timingType, BaseResultListener listener) {
        ApiRequest.send(3501, uid, ApiRequest.of(listener), "userName", userName, "isPause", isPause, "timingId", timingId, "timingType", timingType);
    }

    public static void createTimingTask(String userName, String uid, Timing timing, BaseResultListener.DataListener listener) {
        ApiRequest.send(3502, uid, ApiRequest.of(listener, "timing"), "userName", userName, "timing", timing);
    }

    public static void deleteTimingTask(String userName, String uid, Timing timing, BaseResultListener listener) {
        ApiRequest.send(3503, uid, ApiRequest.of(listener), "userName", userName, "timing", timing);
    }

    public static void modifyTimingTask(String userName, String uid, Timing timing, BaseResultListener listener) {
        ApiRequest.send(3504, uid, ApiRequest.of(listener), "userName", userName, "timing", timing);
    }
}
