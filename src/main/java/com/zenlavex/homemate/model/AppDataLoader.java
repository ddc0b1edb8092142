package com.zenlavex.homemate.model;

import android.content.Context;

public class AppDataLoader {
    public static AppDataLoader getInstance(Context context) {
        return null;
    }

    public void load(Context context) {
    }
}
