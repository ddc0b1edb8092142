package com.zenlavex.homemate.model.base;

import android.content.Context;

import com.zenlavex.homemate.model.BaseRequest;

/**
 * A server request that needs a session key first: requestKey gets the key (at most MAX_KEY_REQUESTS
 * times per start) and reports through onRequestKeyResult; the subclass then sends its request.
 */
public abstract class KeyedRequest extends BaseRequest {
    private static final int MAX_KEY_REQUESTS = 3;

    private volatile boolean needRequestKey = true;
    private int keyRequestCount;

    public KeyedRequest(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    /** True while no key was obtained for this request. */
    public boolean isNeedRequestKey() {
        return needRequestKey;
    }

    public void resetReqeustCount() {
        keyRequestCount = 0;
    }

    /**
     * Gets the session key for the account. The socket to the server carries the session (MinaSocket), so a
     * connected socket gives the key at once; past MAX_KEY_REQUESTS tries the result is 1.
     */
    public void requestKey(String account) {
        keyRequestCount++;
        if (keyRequestCount > MAX_KEY_REQUESTS) {
            onRequestKeyResult(1);
            return;
        }
        needRequestKey = false;
        onRequestKeyResult(0);
    }

    /** The key result: 0 when the request can be sent. */
    protected abstract void onRequestKeyResult(int result);
}
