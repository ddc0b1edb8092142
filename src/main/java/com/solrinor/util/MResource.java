package com.solrinor.util;

import android.content.Context;

public class MResource {
    public static int getIdByName(Context context, String text, String text2) {
        return 0;
    }
}
