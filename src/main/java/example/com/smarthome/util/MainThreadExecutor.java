package example.com.smarthome.util;

public class MainThreadExecutor {
    public static Object getHandler() {
        return null;
    }
}
