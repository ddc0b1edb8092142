/*
 * Detects repeated taps by storing each view's last call time in its own tag under its id; every
 * call updates that time and reports true when under 1000 ms passed since the previous one.
 */
package com.torsano.jalrevio.common;

import android.os.SystemClock;
import android.view.View;

public class DoubleClickHelper {

    private static final int NO_DOUBLE_CLICK_TIME = 1000;

    public static boolean isDoubleClick(View v) {
        boolean result = false;
        if (v != null) {
            Long lastClickTime = (Long) v.getTag(v.getId());
            if (lastClickTime == null) {
                lastClickTime = 0l;
            }
            long currentTime = SystemClock.elapsedRealtime();
            v.setTag(v.getId(), currentTime);
            result = (currentTime - lastClickTime) < NO_DOUBLE_CLICK_TIME;
        }
        return result;
    }
}
