package com.zenlavex.homemate.core;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;

public class NetChangeHelper {
    private static NetChangeHelper sInstance;

    public void addListener(ViCenterService viCenterService) {
    }

    public static synchronized NetChangeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetChangeHelper();
        }
        return sInstance;
    }

    public void removeListener(ViCenterService viCenterService) {
    }

    public static interface NetChangeListener {
        void onNetChanged();
    }
}
