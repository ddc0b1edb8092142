/*
 * Checks several permissions through the support library's ContextCompat and reports true when at
 * least one of them is denied to this app.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * PermissionsChecker类
 * 权限申请
 */

public class PermissionsChecker {


    private static boolean lacksPermission(Context context,String permission) {
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断APP是否缺少某个权限
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // The flag becomes true when a permission is missing, not when it is granted. The loop
        // stops at the first missing one, and an empty list returns false.
        boolean grant = false;
        for (String permission : permissions) {
            //判断权限是否被授权
            if (lacksPermission(context, permission)) {
                grant = true;
                break;
            }
        }
        return grant;
    }
}
