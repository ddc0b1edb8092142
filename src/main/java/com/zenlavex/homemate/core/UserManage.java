package com.zenlavex.homemate.core;

import android.content.Context;

public class UserManage {
    private boolean loginSuccess;
    private boolean logined;
    private static UserManage sInstance;

    public void exitAccount(String text) {
    }

    public static synchronized UserManage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManage();
        }
        return sInstance;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public boolean isLogined() {
        return logined;
    }
}
