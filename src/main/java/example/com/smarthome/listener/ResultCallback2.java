package example.com.smarthome.listener;

public class ResultCallback2<T> {
    public void onFailure(int value, String text) {
    }

    public void onSuccess(T t) {
    }
}
