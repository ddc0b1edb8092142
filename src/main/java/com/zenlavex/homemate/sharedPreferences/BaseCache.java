/*
 * Static helpers over SharedPreferences. Most of them read and write the single file named by
 * PREFERENCE_NAME through the application context taken from ViHomeApplication when the class
 * loads, while the overloads that take a name work on any file. Writes use commit, which writes to
 * disk synchronously and returns whether it succeeded. Key builders add a fixed head, the current
 * user id from UserCache, or a head given by the caller. Subclasses such as AllOneCache and
 * AppDataCache build their keys here and call the typed getters and setters.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.Iterator;
import java.util.Map;

public class BaseCache {
    public static final String PREFERENCE_NAME = "Constant.SPF_NAME";
    /**
     * Read once when the class loads. If ViHomeApplication.context is null at that moment it stays
     * null, and only getString and putInt check for that.
     */
    protected static final Context context = ViHomeApplication.context;
    public static final String KEY_HEAD = "HOMEMATE_CACHE_";

    protected static String getCommonKey(String key) {
        return KEY_HEAD + key;
    }

    /**
     * Prefixing the current user id keeps the same key separate for each logged-in user: user id
     * u1 with key x gives u1x. With no stored id, string concatenation gives nullx.
     */
    protected static String getKey(String key) {
        return UserCache.getCurrentUserId(context) + key;
    }

    /**
     * Plain concatenation with no separator, so head ab with key c equals head a with key bc.
     */
    protected static String getKey(String headKey, String key) {
        return headKey + key;
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        String value = defaultValue;
        // Without a context the default value is returned instead of reading.
        if (context != null) {
            value = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
        }
        return value;
    }


    public static void clear(String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.commit();
    }

    public static boolean putInt(String key, int value) {
        // Stays false when there is no context or when the commit fails.
        boolean isOk = false;
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            isOk = edit.commit();
        }

        return isOk;
    }

    /**
     * A missing key reads as -1 here, and also in getLong and getFloat, while getBoolean defaults
     * to false.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static long getLong(String key) {
        return getLong(key, -1);
    }

    public static long getLong(String key, long defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, -1.0f);
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defaultValue);
    }

    public static boolean putFloat(String key, float value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        return edit.commit();
    }

    public static String getString(String name, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static boolean putString(String name, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * Errors are caught and printed, so the caller gets no signal that the removal failed.
     */
    public static void remove(String name, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes each key that contains the text anywhere, not only as a prefix: text 12 removes both
     * a12 and 123. Removals go through one editor and one commit, and the map from getAll is only
     * read.
     */
    public static void removeContainKey(String name, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            Map<String, ?> all = preferences.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = all.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> next = iterator.next();
                String newKey = next.getKey();
                if (newKey.contains(key)) {
                    editor.remove(newKey);
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole named file in a single commit.
     */
    public static void clearAll(String name) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
