/*
 * Exposes user fields read from RouterValues by key, each cast to String with "" as the default.
 */
package com.torsano.router.manager;

import android.text.TextUtils;

import com.torsano.router.model.RouterValues;

/**
 * 用户管理
 *
 */
public class UserManager {

    public static String getUserId() {
        return (String) RouterValues.getValue("userId","");
    }

    public static String getTel() {
        return (String) RouterValues.getValue("tel","");
    }

    public static String getNickName() {
        return (String) RouterValues.getValue("nickName","");

    }

    public static String getXid() {
        return (String) RouterValues.getValue("xid","");

    }

    public static String getDeviceId() {
        return (String) RouterValues.getValue("pref_did","");
    }

    public static boolean hasXid() {
        // True only when the xid value is neither null nor an empty string.
        return !TextUtils.isEmpty(getXid());
    }


}
