/*
 * Static helpers without fields: config takes a Context; getShareData and putShareData take
 * strings.
 */
package com.solrinor.util;

import android.content.Context;

public class SpUtil {
    public static void config(Context context) {
    }

    public static String getShareData(String text) {
        return null;
    }

    public static void putShareData(String text, String text1) {
    }
}
