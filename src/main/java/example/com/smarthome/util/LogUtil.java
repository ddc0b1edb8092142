/*
 * Logs info under one fixed Android log tag and prints exception stack traces.
 */
package example.com.smarthome.util;

import android.util.Log;

public class LogUtil {

    public static void logInfo(String msg) {
        Log.i("SmartHome", msg);
    }

    public static void logException(Throwable e) {
        e.printStackTrace();
    }
}
