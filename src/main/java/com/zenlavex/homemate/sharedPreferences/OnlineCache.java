/*
 * Records a device's online flag as a boolean in the ViHome_SPF file under the device id followed
 * by _online. setOnline2 and setOffline are thin wrappers that pass true and false to one writer.
 * That writer logs every call but writes only when the context is present and the device id is not
 * empty.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 保存设备在线状态
 */
public class OnlineCache {
    private static final String TAG = OnlineCache.class.getSimpleName();

    /**
     * 设置为在线
     */
    public static void setOnline2(Context context, String deviceId) {
        boolean vicenterOnline = true;
        saveOnlineStatus(context, deviceId, vicenterOnline);
    }

    private static void saveOnlineStatus(Context context, String deviceId, boolean isOnline) {
        MyLogger.commLog().d("setOnline()-" + deviceId + " isOnline:" + isOnline);
        if (context != null && !StringUtil.isEmpty(deviceId)) {
            SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(getOnlineKey(deviceId), isOnline);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    /**
     * 设置为离线
     */
    public static void setOffline(Context context, String deviceId) {
        boolean vicenterOnline = false;
        saveOnlineStatus(context, deviceId, vicenterOnline);
    }

    /**
     * 在线状态的key
     */
    private static String getOnlineKey(String deviceId) {
        // Device d1 maps to d1_online.
        return deviceId + "_online";
    }
}
