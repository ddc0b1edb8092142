/*
 * Holds a JS object's keys and values in an insertion-ordered Java map and answers
 * ReadableNativeMap's getters and type queries from it, so native modules can be called in JVM
 * tests. of and fromMap build instances, toHashMap converts them back, and JsArray serves getArray
 * for lists of numbers.
 */
package com.torsano.jalrevio.reactnative;

import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JS object as the bridge hands it to a native module, held in Java: React Native's JNI library
 * cannot load here: call SoLoader.setInTestMode() before the first one, the native getters are answered from a map.
 */
public class JsMap extends ReadableNativeMap {

    /**
     * Insertion order is kept, so keySetIterator and toString list keys in the order they were
     * passed to of.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    private JsMap() {
        // No native object is passed; the overridden methods below read only the values map.
        super(null);
    }

    /** key, value, key, value, ...; values are String, Number, Boolean, Map, JsMap or a List of numbers. */
    public static JsMap of(Object... kv) {
        JsMap m = new JsMap();
        // Arguments are taken in pairs and a trailing unpaired key is dropped: of("a", 1, "b")
        // holds only a. A repeated key keeps its last value, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Map) v = fromMap((Map<?, ?>) v);
            m.values.put((String) kv[i], v);
        }
        return m;
    }

    private static JsMap fromMap(Map<?, ?> map) {
        JsMap m = new JsMap();
        // Only the top level is converted; values inside the map are stored as given.
        for (Map.Entry<?, ?> e : map.entrySet()) m.values.put((String) e.getKey(), e.getValue());
        return m;
    }

    @Override public boolean hasKey(String name) { return values.containsKey(name); }
    /**
     * True both for an absent key and for a key stored with null.
     */
    @Override public boolean isNull(String name) { return values.get(name) == null; }
    /**
     * An absent or null value throws NullPointerException when unboxed.
     */
    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
    /**
     * Non-integral numbers are truncated: 2.9 gives 2.
     */
    @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) values.get(name); }
    @Override public JsMap getMap(String name) { return (JsMap) values.get(name); }
    /**
     * The stored list is wrapped, not copied.
     */
    @Override public ReadableNativeArray getArray(String name) { return new JsArray((List<?>) values.get(name)); }

    @Override
    public ReadableType getType(String name) {
        Object v = values.get(name);
        // Checks run in this order; anything not matched, including JsMap, reports Map.
        if (v == null) return ReadableType.Null;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof List) return ReadableType.Array;
        return ReadableType.Map;
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override
    public String toString() { return values.toString(); }

    @Override
    public HashMap<String, Object> toHashMap() {
        // Nested JsMaps are converted recursively and Integer values become Double, e.g. 3 becomes
        // 3.0; other Number types and all other values are copied unchanged.
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof JsMap ? ((JsMap) v).toHashMap()
                    : v instanceof Integer ? ((Integer) v).doubleValue() : v);
        }
        return out;
    }

    /** A JS array of numbers. */
    private static class JsArray extends ReadableNativeArray {
        private final List<?> items;

        JsArray(List<?> items) {
            super(null);
            this.items = items;
        }

        @Override public int size() { return items.size(); }
        @Override public int getInt(int index) { return ((Number) items.get(index)).intValue(); }
        /**
         * Reports Number for every index, whatever the element.
         */
        @Override public ReadableType getType(int index) { return ReadableType.Number; }
    }
}
