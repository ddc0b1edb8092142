/*
 * Process-wide singleton that holds added ViCenterService objects in a concurrent set until
 * removeListener drops them; a service added twice is stored once. queryFamilyMessage and
 * queryUserMessage have empty bodies. getInstance is synchronized, so concurrent first calls still
 * produce a single instance, and it ignores its Context argument.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class UserMessageManager {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static UserMessageManager sInstance;

    public void addListener(ViCenterService viCenterService) {
        registry.add(viCenterService);
    }

    public static synchronized UserMessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserMessageManager();
        }
        return sInstance;
    }

    public void queryFamilyMessage(String familyId) {
    }

    public void queryUserMessage(String userId, String familyId) {
    }

    public void removeListener(ViCenterService viCenterService) {
        registry.remove(viCenterService);
    }

    public static interface UserMessageListener {
        void onSecurityMessagesLoaded(List<MessageSecurity> list);
    }
}
