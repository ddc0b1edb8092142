package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class LatestMessageManager {
    private static LatestMessageManager sInstance;

    public void addListener(ViCenterService viCenterService) {
    }

    public static synchronized LatestMessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LatestMessageManager();
        }
        return sInstance;
    }

    public void queryLatestMessage(String text) {
    }

    public void removeListener(ViCenterService viCenterService) {
    }

    public static interface LatestMessageListener {
        void onLastMessagesLoaded(List<MessageLast> list);
    }
}
