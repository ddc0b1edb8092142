/*
 * Keeps an Android Context for subclasses; reportUndefinedError resolves a localized message from
 * string resources and passes it to reportError, which fails the callback with the fixed code 2.
 */
package example.com.smarthome.base;

import android.content.Context;

import example.com.smarthome.R;
import example.com.smarthome.callback.ResultCallback;

/**
 * Shared base for command implementations that report errors through a ResultCallback.
 */
public abstract class BaseCommand implements Api {
    private Context context;

    public BaseCommand(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected void reportUndefinedError(ResultCallback callback) {
        reportError(callback, getContext().getString(R.string.error_undefined));
    }

    /**
     * callback must not be null, or this throws NullPointerException.
     */
    protected void reportError(ResultCallback callback, String message) {
        callback.onFailed(2, message);
    }

    protected void reportResult(ResultCallback callback, int code, String message) {
        callback.onFailed(code, message);
    }
}
