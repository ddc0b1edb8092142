package example.com.smarthome.callback;

/**
 * Result of one smart-home provider call: the value on success, or a code and message on failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
