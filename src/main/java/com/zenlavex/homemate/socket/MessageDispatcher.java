package com.zenlavex.homemate.socket;

import android.content.Context;

public class MessageDispatcher {
    public MessageDispatcher(Context context) {
    }

    public static boolean canReconnectSocket(String text) {
        return false;
    }

    public void dispatch(Context context, byte[] bytes, String text, int value) {
    }
}
