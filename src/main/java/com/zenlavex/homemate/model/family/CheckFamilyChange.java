package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class CheckFamilyChange {
    public static CheckFamilyChange getInstance() {
        return null;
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
