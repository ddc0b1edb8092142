package com.torsano.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed access to a shared preferences file, by default "torsano" (the file PrefsManager and the
 * ServiceUpdateReceiver listener use). Serializable values are stored as Base64 text.
 */
public class PreferenceStore {

    private static final String DEFAULT_NAME = "torsano";
    private static final Map<String, PreferenceStore> INSTANCES = new HashMap<>();
    private final SharedPreferences prefs;

    private PreferenceStore(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    /**
     * The store of the preferences file with the given name.
     */
    public static synchronized PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store = INSTANCES.get(name);
        if (store == null) {
            store = new PreferenceStore(context, name);
            INSTANCES.put(name, store);
        }
        return store;
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * The stored value of the key, of whatever type it was put with, or defaultValue.
     */
    public Object get(String key, Object defaultValue) {
        Object v = prefs.getAll().get(key);
        return v == null ? defaultValue : v;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            EasyLog.errorWithTag("PreferenceStore", "put " + key + ": " + e);
        }
    }

    public Serializable getSerializable(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            EasyLog.errorWithTag("PreferenceStore", "getSerializable " + key + ": " + e);
            return null;
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
