package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * The hub account's login state, from UserCache (status 0 is a successful login).
 */
public class UserManage {
    private static UserManage sInstance;
    private final Context context;

    private UserManage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserManage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManage(context);
        }
        return sInstance;
    }

    /** A user is logged in (a current user name is kept). */
    public boolean isLogined() {
        return !TextUtils.isEmpty(UserCache.getCurrentUserName(context));
    }

    /** The current user's last login succeeded. */
    public boolean isLoginSuccess() {
        String userName = UserCache.getCurrentUserName(context);
        return !TextUtils.isEmpty(userName) && UserCache.getLoginStatus(context, userName) == 0;
    }

    /** Logs the user out: the login status is cleared and the current user dropped. */
    public void exitAccount(String userName) {
        UserCache.setLoginStatus(context, userName, -1);
        UserCache.removeCurrentUserName(context);
    }
}
