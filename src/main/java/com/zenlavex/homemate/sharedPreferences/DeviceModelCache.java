/*
 * Reads a device's model id from its own preferences file under the device id followed by
 * DeviceModelId. A null context or a missing entry gives an empty string.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceModelCache {
    private static final String TAG = DeviceModelCache.class.getSimpleName();

    public static String getDeviceModelId(Context context,String deviceId){
        if(context == null)return "";
        SharedPreferences preferences = context.getSharedPreferences("device_model_id_spf_name", Context.MODE_PRIVATE);
        return preferences.getString(getDeviceModelIdKey(deviceId), "");
    }
    private static String getDeviceModelIdKey(String deviceId){
        return deviceId+"DeviceModelId";
    }
}
