package com.zenlavex.homemate.model.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void onLocationResult(String text, String text1, String text2, double value, double value4, int value5) {
    }

    public void start() {
    }
}
