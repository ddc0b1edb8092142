package com.zenlavex.homemate.model;

import android.content.Context;

public class ClearDataTask {
    public ClearDataTask(Context context) {
    }

    public void clear() {
    }

    public void onResult(int value) {
    }
}
