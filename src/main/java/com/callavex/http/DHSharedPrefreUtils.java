/*
 * Stores and reads small string and boolean values in one private SharedPreferences file shared by
 * every caller, through a lazily created singleton. Each call looks the file up again from the
 * Context it is given.
 */
package com.callavex.http;

import android.content.Context;
import android.content.SharedPreferences;

public class DHSharedPrefreUtils {
    private static final String SP_FILE_GWELL = "xiaotun_doorbell_http";  //doorbell  sharedreferences

    public static DHSharedPrefreUtils getInstance() {
        return SharedPrefreHolder.INSTANCE;
    }

    private static class SharedPrefreHolder {
        private static final DHSharedPrefreUtils INSTANCE = new DHSharedPrefreUtils();
    }

    /**
     * 保存数据
     *
     * @param mContext
     * @param key
     * @param value
     */
    public void putStringData(Context mContext, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        SharedPreferences sPre = mContext.getSharedPreferences(SP_FILE_GWELL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPre.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public String getStringData(Context mContext, String key) {
        SharedPreferences sPre = mContext.getSharedPreferences(SP_FILE_GWELL, Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return sPre.getString(key, "");
    }

    public void putBooleanData(Context mContext, String key, boolean value) {
        SharedPreferences sPre = mContext.getSharedPreferences(SP_FILE_GWELL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPre.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanData(Context mContext, String key) {
        SharedPreferences sPre = mContext.getSharedPreferences(SP_FILE_GWELL, Context.MODE_PRIVATE);
        // Returns false when the key is absent.
        return sPre.getBoolean(key, false);
    }
}
