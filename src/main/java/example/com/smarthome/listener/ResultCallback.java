package example.com.smarthome.listener;

/**
 * The provider callback as the JS modules write it: failures arrive in onFailure.
 */
public interface ResultCallback<T> extends example.com.smarthome.callback.ResultCallback<T> {
    void onFailure(int code, String message);

    @Override
    default void onFailed(int code, String msg) {
        onFailure(code, msg);
    }
}
