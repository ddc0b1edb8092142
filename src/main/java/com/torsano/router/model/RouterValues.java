package com.torsano.router.model;

import com.torsano.lib.helper.PreferenceStore;
import com.torsano.router.RouterApp;

public class RouterValues {
    public static Object getValue(String key, Object defaultValue) {
        return PreferenceStore.getInstance(RouterApp.getContext()).get(key, defaultValue);
    }
}
