/*
 * Two small helpers: one maps the device locale to the cloud's language code, the other checks
 * that a string holds only digits.
 */
package com.cydara.utils;

import android.content.Context;

import java.util.Locale;

public class HttpUtils {
    /** The cloud's language code for the device locale: 1 Chinese, 2 any other. */
    public static String getLanguage(Context context) {
        // Without a context, the JVM default locale decides.
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return "zh".equals(locale.getLanguage()) ? "1" : "2";
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits; any sign, space or dot fails, so
            // "-12" gives false.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
