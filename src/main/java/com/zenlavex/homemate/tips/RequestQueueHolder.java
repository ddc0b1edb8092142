package com.zenlavex.homemate.tips;

import android.content.Context;
import com.android.volley.toolbox.JsonObjectRequest;

public class RequestQueueHolder {
    public void addToRequestQueue(JsonObjectRequest jsonObjectRequest) {
    }

    public static RequestQueueHolder getInstance(Context context) {
        return null;
    }
}
