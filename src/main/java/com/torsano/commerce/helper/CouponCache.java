/*
 * Holds coupon counts by key and red-packet details by red id, in two maps reached through one
 * instance held only by a weak reference. getInstance builds a new empty cache whenever the
 * previous one has been garbage collected. Stored data therefore lasts only while some caller
 * keeps a strong reference to the instance.
 */
package com.torsano.commerce.helper;

import com.torsano.commerce.models.AroundCouponDetail;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CouponCache {
    /**
     * 优惠券个数
     */
    private HashMap<String, Integer> counts;

    /**
     * 优惠券红包信息
     */
    private HashMap<String, AroundCouponDetail.RedInfo> redInfos;


    public static WeakReference<CouponCache> instance = null;

    public static CouponCache getInstance() {
        CouponCache cache = instance == null ? null : instance.get();
        if (cache == null) {
            cache = new CouponCache();
            instance = new WeakReference<>(cache);
        }
        return cache;
    }

    private CouponCache() {
        counts = new HashMap<>();
        redInfos = new HashMap<>();
    }

    public void putCount(String key, int count) {
        counts.put(key, count);
    }

    /**
     * Returns -1 for a key that was never put, so it is not confused with a stored count of 0.
     */
    public int getCount(String key) {
        Integer integer = counts.get(key);
        return integer == null ? -1 : integer.intValue();
    }

    /**
     * Entries are keyed by getRedId(), so a later RedInfo with the same red id replaces the
     * earlier one.
     */
    public void addRedInfo(AroundCouponDetail.RedInfo redInfo) {
        redInfos.put(redInfo.getRedId(), redInfo);
    }

    public void addRedInfos(List<AroundCouponDetail.RedInfo> list) {
        for (AroundCouponDetail.RedInfo info : list) {
            addRedInfo(info);
        }
    }

    public AroundCouponDetail.RedInfo getRedInfo(String key) {
        return redInfos.get(key);
    }

    public void clearRedInfos() {
        redInfos.clear();
    }
}
