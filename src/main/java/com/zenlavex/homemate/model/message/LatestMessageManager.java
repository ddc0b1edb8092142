/*
 * Process-wide singleton that keeps added ViCenterService objects in a concurrent set until
 * removeListener drops them; adding the same one twice keeps a single entry. queryLatestMessage
 * has an empty body. getInstance is synchronized, so concurrent first calls still yield one
 * instance, and it does not use its Context.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class LatestMessageManager {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    /**
     * Only getInstance assigns this, so once created it is shared by every caller.
     */
    private static LatestMessageManager sInstance;

    public void addListener(ViCenterService viCenterService) {
        registry.add(viCenterService);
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
        registry.remove(viCenterService);
    }

    public static interface LatestMessageListener {
        void onLastMessagesLoaded(List<MessageLast> list);
    }
}
