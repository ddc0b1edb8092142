package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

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
        void onLastMessagesLoaded(List<MessageLast> list);
    }
}
