package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.model.EmailCodeRequest;

public class KeyedRequest {
    public Object eventDataListener;
    public Object mContext;
    public String mSerials;
    private boolean needRequestKey;

    public KeyedRequest(Context context) {
    }

    public void doRequestAsync(Object obj, EmailCodeRequest emailCodeRequest, Command command) {
    }

    public boolean isNeedRequestKey() {
        return needRequestKey;
    }

    public boolean needProcess(long time) {
        return false;
    }

    public void onAsyncException(String text, long time, int value) {
    }

    public void onRequestKeyResult(int value) {
    }

    public void requestKey(String text) {
    }

    public void resetReqeustCount() {
    }

    public void stopRequest(long time) {
    }

    public void unregisterEvent(EmailCodeRequest emailCodeRequest) {
    }
}
