package example.com.smarthome.listener;

public class ProxyListener<T> {
    public void onError(int value, String text) {
    }

    public void onResult(T t) {
    }
}
