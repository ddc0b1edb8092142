/*
 * Gives short haptic feedback: a single 50 ms pulse, or a pattern of 100 ms pause and 200 ms buzz
 * played twice without repeating. Any exception, such as a missing Vibrator service or a denied
 * VIBRATE permission, is printed and swallowed.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    public static void setVirbrator(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVirbratorInterval(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = { 100, 200, 100, 200 };
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
