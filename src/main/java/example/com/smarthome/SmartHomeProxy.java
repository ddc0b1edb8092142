package example.com.smarthome;

import android.content.Context;
import example.com.smarthome.api.ApiProvider;
import example.com.smarthome.callback.ResultCallback2;
import example.com.smarthome.listener.ProxyListener;
import example.com.smarthome.model.Response2;

public class SmartHomeProxy {
    private int status;

    public ApiProvider getApi(int value) {
        return null;
    }

    public ApiProvider getApiProvider(int value) {
        return null;
    }

    public static SmartHomeProxy getInstance(Context context) {
        return null;
    }

    public Object getProvider(int value) {
        return null;
    }

    public Object initUser(int value, String text, Object obj, ProxyListener proxyListener) {
        return null;
    }

    public Object login(int value, String text, String text2, ResultCallback2<Response2> resultCallback2) {
        return null;
    }

    public void setStatus(int value) {
        this.status = value;
    }
}
