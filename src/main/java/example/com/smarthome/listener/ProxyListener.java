package example.com.smarthome.listener;

/**
 * A provider callback written as onResult/onError, usable wherever the provider takes a ResultCallback.
 */
public interface ProxyListener<T> extends example.com.smarthome.callback.ResultCallback<T> {
    void onResult(T result);

    void onError(int code, String message);

    @Override
    default void onSuccess(T result) {
        onResult(result);
    }

    @Override
    default void onFailed(int code, String msg) {
        onError(code, msg);
    }
}
