package com.torsano.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small on-disk cache: strings in the preferences file "cache_helper", serializable objects as
 * files in the "cache_helper" folder of the app's files.
 */
public class CacheHelper {

    private static CacheHelper instance;

    private final SharedPreferences strings;
    private final File dir;

    private CacheHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        strings = app.getSharedPreferences("cache_helper", Context.MODE_PRIVATE);
        dir = new File(app.getFilesDir(), "cache_helper");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized CacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheHelper(context);
        }
        return instance;
    }

    public static CacheHelper get(Context context) {
        return getInstance(context);
    }

    // ---------------------------------------------------------- strings

    public void putString(String key, String value) {
        strings.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return strings.getString(key, null);
    }

    /**
     * Removes the string and the object stored under the key.
     */
    public void remove(String key) {
        strings.edit().remove(key).apply();
        removeObject(key);
    }

    // ---------------------------------------------------------- objects

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    public synchronized void putObject(String key, Object value) {
        if (value == null) {
            removeObject(key);
            return;
        }
        if (!(value instanceof Serializable)) {
            throw new IllegalArgumentException("not serializable: " + value.getClass().getName());
        }
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileOf(key));
            out = new ObjectOutputStream(fos);
            out.writeObject(value);
        } catch (Exception e) {
            EasyLog.errorWithTag("CacheHelper", "putObject " + key + ": " + e);
        } finally {
            closeQuietly(out);
            closeQuietly(fos);
        }
    }

    public synchronized Object getObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            EasyLog.errorWithTag("CacheHelper", "getObject " + key + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(fis);
        }
    }

    public Object readObject(String key) {
        return getObject(key);
    }

    public Object getAsObject(String key) {
        return getObject(key);
    }

    public synchronized void removeObject(String key) {
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
