package com.zenlavex.homemate.tips;

import android.content.Context;
import com.android.volley.toolbox.JsonObjectRequest;

public class RequestQueueHolder {
    private static RequestQueueHolder sInstance;

    public void addToRequestQueue(JsonObjectRequest jsonObjectRequest) {
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestQueueHolder();
        }
        return sInstance;
    }
}
