package com.torsano.commerce.helper;

import java.util.HashMap;

/**
 * Collect state of shops (1 collected, 0 not) shared between screens, keyed by shop id.
 */
public class CollectStore {

    private static CollectStore instance;

    private HashMap<String, Integer> counts = new HashMap<>();

    public static synchronized CollectStore getInstance() {
        if (instance == null) {
            instance = new CollectStore();
        }
        return instance;
    }

    private CollectStore() {
    }

    public void putCount(String shopId, int count) {
        counts.put(shopId, count);
    }

    /**
     * -1 means nothing is stored for this shop.
     */
    public int getCount(String shopId) {
        Integer value = counts.get(shopId);
        return value == null ? -1 : value.intValue();
    }
}
