package com.cydara.utils;

import android.content.Context;

public class HttpUtils {
    public static Object getLanguage(Context context) {
        return null;
    }

    public static boolean isNumeric(String text) {
        return false;
    }
}
