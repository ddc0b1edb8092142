package com.zenlavex.homemate.core;

import android.content.Context;

public class UserManage {
    private boolean loginSuccess;
    private boolean logined;

    public void exitAccount(String text) {
    }

    public static UserManage getInstance(Context context) {
        return null;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public boolean isLogined() {
        return logined;
    }
}
