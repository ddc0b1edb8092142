package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class CheckFamilyChange {
    private static CheckFamilyChange sInstance;

    public static synchronized CheckFamilyChange getInstance() {
        if (sInstance == null) {
            sInstance = new CheckFamilyChange();
        }
        return sInstance;
    }

    public static void noticeFamilyChanged(String text) {
    }

    public void registerListener(ViCenterService viCenterService) {
    }

    public void unregisterListener(ViCenterService viCenterService) {
    }

    public static interface OnFamilyChangedListener {
        void onFamilyChanged(List<Family> list);
    }
}
