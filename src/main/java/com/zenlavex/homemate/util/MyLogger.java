/*
 * Routes log output to android.util.Log under one fixed tag per logging area. Six shared instances
 * are built once when the class loads, and the static accessors hand out those same objects, so
 * callers never construct a logger. Each instance method converts its message with String.valueOf
 * and logs it at the matching priority.
 */
package com.zenlavex.homemate.util;

import android.util.Log;

/**
 * Tagged loggers of the hub SDK: commLog (common), hlog (http), jLog (json), kLog (keep-alive/connection),
 * llog (load), wlog (wifi).
 */
public class MyLogger {
    /**
     * These instances are created eagerly and never replaced, so every accessor call returns the
     * same instance.
     */
    private static final MyLogger COMM = new MyLogger("HM-comm");
    private static final MyLogger HTTP = new MyLogger("HM-http");
    private static final MyLogger JSON = new MyLogger("HM-json");
    private static final MyLogger KEEP = new MyLogger("HM-conn");
    private static final MyLogger LOAD = new MyLogger("HM-load");
    private static final MyLogger WIFI = new MyLogger("HM-wifi");

    /**
     * The tag is fixed per instance, so the accessor chosen decides which tag a line is filtered
     * under.
     */
    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger commLog() {
        return COMM;
    }

    public static MyLogger hlog() {
        return HTTP;
    }

    public static MyLogger jLog() {
        return JSON;
    }

    public static MyLogger kLog() {
        return KEEP;
    }

    public static MyLogger llog() {
        return LOAD;
    }

    public static MyLogger wlog() {
        return WIFI;
    }

    public void v(Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.v(tag, String.valueOf(msg));
    }

    /** Logs the calling method's name. */
    public void d() {
        // Index 0 of a fresh Throwable's trace is d() itself, so index 1 is its caller. A trace
        // with one frame or fewer logs an empty string.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        Log.d(tag, trace.length > 1 ? trace[1].getClassName() + "." + trace[1].getMethodName() : "");
    }

    public void d(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
