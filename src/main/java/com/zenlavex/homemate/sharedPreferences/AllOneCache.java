/*
 * Reads a country code stored under a key prefixed with the current user id, and clears the entry
 * stored under a given UID, both in BaseCache's preferences file.
 */
package com.zenlavex.homemate.sharedPreferences;

/**
 * 易开key
 */
public class AllOneCache extends BaseCache {

    /**
     * 获取国家代码
     */
    public static String getCountryCode() {
        final String key = getKey("all_one_country_code");
        return getString(key);
    }

    /**
     * 删除易开key缓存
     *
     * @param comUid UID
     */
    public static void clearOneKey(String comUid) {
        final String key = getKey(comUid, "all_one_key");
        clear(key);
    }
}
