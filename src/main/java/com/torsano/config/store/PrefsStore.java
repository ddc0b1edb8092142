/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores and reads
 * values by their runtime type. putValue picks the typed editor call from the value's class and
 * saves through EditorApplier. getValue picks the typed getter from the class of the default.
 */
package com.torsano.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsano.host.HostManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 配置信息存储器
 */
public class PrefsStore {
    /**
     * Created lazily on first use. HostManager.getContext() must be able to supply a context by
     * then.
     */
    private static volatile PrefsStore instance;
    private final String prefsName = "com.torsano.config";
    private SharedPreferences prefs;

    private PrefsStore() {
        prefs = HostManager.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock ensures only one instance is created.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getInstance().prefs.edit();
        // Any type other than the five handled is stored as its toString() text, readable back
        // only with a String default; a null value reaches toString() and throws.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        EditorApplier.applyEditor(editor);
    }

    public static Object getValue(String key, Object defValue) {
        SharedPreferences prefs = getInstance().prefs;
        // The default's class decides which getter runs, so it must match the stored type or
        // SharedPreferences throws ClassCastException; a null default or any other type returns
        // null.
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }
        return null;
    }

    private static class EditorApplier {
        /**
         * Looked up once when EditorApplier is first used; stays null if the Editor class has no
         * apply().
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method applyMethod = null;
            try {
                applyMethod = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return applyMethod;
        }

        /**
         * apply() updates memory at once and writes to disk in the background; if the method is
         * missing or the reflective call fails, commit() writes synchronously instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (null != applyMethod) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }
}
