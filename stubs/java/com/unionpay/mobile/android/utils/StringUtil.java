// Stands in for the UnionPay plug-in's StringUtil (com.unionpay.mobile.android.utils, not served).
package com.unionpay.mobile.android.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
