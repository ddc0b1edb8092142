package example.com.smarthome.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for provider callbacks that must run on the UI thread.
 */
public class MainThreadExecutor {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
