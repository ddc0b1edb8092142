// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): its settings store (SharedPreferences).
package com.lib.funsdk.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SPUtil instance;
    private final SharedPreferences prefs;

    private SPUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("funsdk_settings", Context.MODE_PRIVATE);
    }

    /**
     * Only the first context passed is used; later calls ignore their argument and return the same
     * instance.
     */
    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public String getSettingParam(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getSettingParam(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setSettingParam(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setSettingParam(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
