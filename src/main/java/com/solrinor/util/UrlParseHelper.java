/*
 * One static method taking a Context and a string, returning a string.
 */
package com.solrinor.util;

import android.content.Context;

public class UrlParseHelper {
    public static String parseUrlForGzip(Context context, String text) {
        return null;
    }
}
