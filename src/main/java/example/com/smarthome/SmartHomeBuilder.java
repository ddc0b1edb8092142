package example.com.smarthome;

import android.content.Context;

/**
 * Builds a new SmartHomeProxy, e.g. after a logout: from(context).openLog(1).init().start().
 */
public class SmartHomeBuilder {
    private final Context context;
    private int logLevel;

    private SmartHomeBuilder(Context context) {
        this.context = context;
    }

    public static SmartHomeBuilder from(Context context) {
        return new SmartHomeBuilder(context);
    }

    /** Log level of the providers (0 off). */
    public SmartHomeBuilder openLog(int level) {
        this.logLevel = level;
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public SmartHomeProxy init() {
        return SmartHomeProxy.newInstance(context);
    }
}
