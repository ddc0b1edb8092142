package com.zenlavex.homemate.core;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;

public class NetChangeHelper {
    public void addListener(ViCenterService viCenterService) {
    }

    public static NetChangeHelper getInstance(Context context) {
        return null;
    }

    public void removeListener(ViCenterService viCenterService) {
    }

    public static interface NetChangeListener {
        void onNetChanged();
    }
}
