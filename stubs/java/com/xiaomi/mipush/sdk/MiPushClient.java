// Stands in for Xiaomi MiPush (com.xiaomi.mipush.sdk, not served): no push service is reachable here, so nothing registers.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
