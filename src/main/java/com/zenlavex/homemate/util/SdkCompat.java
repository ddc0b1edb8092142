/*
 * Records a successful login in UserCache: sets the account's login status to -1, then saves the
 * account and password with the flag true.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.sharedPreferences.UserCache;

public class SdkCompat {
    /**
     * 保存用户登入后的账号和密码，SDK实现
     *
     * @param context
     * @param account
     * @param password
     */
    public static void setLoginOk(Context context, String account, String password) {
        UserCache.setLoginStatus(context, account, -1);
        UserCache.saveUser(context, account, password, true);
    }

}
