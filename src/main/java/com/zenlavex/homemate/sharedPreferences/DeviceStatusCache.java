/*
 * Stores two timestamps for each account and device in the HOMEMATE_DEVICE_SPF_NAME file: the time
 * the device reported and the time a report reached the phone. Both save methods use the
 * application context, skip the write when it is missing or when uid or deviceId is empty, and
 * commit synchronously.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class DeviceStatusCache {


    private static final String TAG = DeviceStatusCache.class.getSimpleName();

    /**
     * 保存设备上报的时间
     *
     * @param uid        Uid
     * @param deviceId   设备id
     * @param reportTime 时间
     */
    public static void saveReportTime(String uid, String deviceId, long reportTime) {
        Context context = ViHomeApplication.getAppContext();
        // Invalid input is dropped silently here, while savePhoneReportTime logs it.
        if (context != null && !StringUtil.isEmpty(uid) && !StringUtil.isEmpty(deviceId)) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("HOMEMATE_DEVICE_SPF_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(getReportKey(uid, deviceId), reportTime);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设备上报缓存的key
     *
     * @param uid
     * @param deviceId
     * @return
     */
    private static String getReportKey(String uid, String deviceId) {
        // The prefix, uid and deviceId are joined without separators, so uid u1 with device d2
        // gives DEVICESTATUS_REPORTu1d2.
        return "DEVICESTATUS_REPORT" + uid + deviceId;
    }

    /**
     * 保存设备上报手机的时间
     *
     * @param uid        Uid
     * @param deviceId   设备id
     * @param reportTime 时间
     */
    public static void savePhoneReportTime(String uid, String deviceId, long reportTime) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null && !StringUtil.isEmpty(uid) && !StringUtil.isEmpty(deviceId)) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("HOMEMATE_DEVICE_SPF_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(getPhoneReportKey(uid, deviceId), reportTime);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Logs the context and both ids so the skipped write can be traced.
            MyLogger.kLog().e("" + context + ",uid:" + uid + ",deviceId:" + deviceId);
        }
    }

    /**
     * 手机上报缓存的key
     *
     * @param uid
     * @param deviceId
     * @return
     */
    private static String getPhoneReportKey(String uid, String deviceId) {
        // Built like the device report key with a longer prefix: uid u1 with device d2 gives
        // DEVICESTATUS_REPORT_PHONEu1d2.
        return "DEVICESTATUS_REPORT_PHONE" + uid + deviceId;
    }

}
