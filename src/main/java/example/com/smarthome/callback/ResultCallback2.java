package example.com.smarthome.callback;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;
import java.util.Map;

public class ResultCallback2<T> {
    public void onError(int value, String text) {
    }

    public void onFailed(int value, String text) {
    }

    public void onFailure(int value, String text) {
    }

    public void onResult(BaseEvent baseEvent) {
    }

    public void onResult(Object[] objects) {
    }

    public void onResult(String text) {
    }

    public void onResult(List<Device> list) {
    }

    public void onResult(List<RemoteBind> list) {
    }

    public void onResult(List<String> list) {
    }

    public void onResult(List<Map<String,Object>> list) {
    }

    public void onSuccess(T t) {
    }
}
