/*
 * Gateway helpers keyed by family and hub uid. The clear and delete methods have empty bodies, and
 * both checks return false for any input.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

public class GatewayTool {
    public static void clearGateway(Context context, String familyId, String uid) {
    }

    public static void deleteWifiDeviceOrHub(Context context, String familyId, String uid) {
    }

    public static boolean isHubLoginSuccess(Context context, String uid) {
        return false;
    }

    public static boolean isResetGateway(Context context, String uid, int versionId) {
        return false;
    }
}
