/*
 * Reports whether a permission is granted to the calling process or to this app, checked through a
 * given Context or the application-wide one.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * PermissionUtil类
 * 判断权限用的
 */

public class PermissionUtil {
    /**
     * 是否拥有所需的权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission){
        // Any result other than PERMISSION_GRANTED yields false.
        if (context.checkCallingOrSelfPermission(permission)==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the ViHomeApplication Context, for callers that hold no Context of their own.
     */
    public static boolean hasPermission(String permission){
        return hasPermission(ViHomeApplication.getContext(), permission);
    }
}
