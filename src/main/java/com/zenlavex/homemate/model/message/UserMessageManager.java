package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class UserMessageManager {
    public void addListener(ViCenterService viCenterService) {
    }

    public static UserMessageManager getInstance(Context context) {
        return null;
    }

    public void queryFamilyMessage(String text) {
    }

    public void queryUserMessage(String text, String text1) {
    }

    public void removeListener(ViCenterService viCenterService) {
    }

    public static interface UserMessageListener {
        void onSecurityMessagesLoaded(List<MessageSecurity> list);
    }
}
