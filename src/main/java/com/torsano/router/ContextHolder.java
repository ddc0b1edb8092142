/*
 * Keeps one application-wide Context in a static field for code that has no Context of its own.
 */
package com.torsano.router;

import android.app.Application;
import android.content.Context;

/**
 * Context持有类
 *
 */
public class ContextHolder {

    private static Context context;

    /**
     * Accepting only Application keeps an Activity from being held here; getContext returns null
     * until this runs.
     */
    public static void setContext(Application context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }

}
