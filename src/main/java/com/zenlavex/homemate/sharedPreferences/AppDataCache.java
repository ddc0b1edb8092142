/*
 * Reads the appData integer from the ViHome_SPF file, returning -1 without a context, and returns
 * a per-install identifier kept in BaseCache's preferences file.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 软件数据
 */
public class AppDataCache extends BaseCache {

    /**
     * 获取appData，没有时返回-1
     */
    public static int getAppData(Context context) {
        return (context != null) ? context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt("appData", -1)
                : -1;
    }

    /**
     * 获取APP唯一标识，没有时生成并保存
     */
    public static String getAppUuid() {
        String uuid = getString("appUUID");
        // The identifier is generated only once. A random UUID followed by the package name is
        // stored, and each later call returns it until the key is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString() + context.getPackageName();
            putString("appUUID", uuid);
        }
        return uuid;
    }


}
