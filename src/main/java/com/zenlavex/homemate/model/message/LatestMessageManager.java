package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;

public class LatestMessageManager {
    public void addListener(ViCenterService viCenterService) {
    }

    public static LatestMessageManager getInstance(Context context) {
        return null;
    }

    public void queryLatestMessage(String text) {
    }

    public void removeListener(ViCenterService viCenterService) {
    }

    public static interface LatestMessageListener {
    }
}
