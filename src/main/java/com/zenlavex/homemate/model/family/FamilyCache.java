/*
 * Its static getCurrentFamilyId returns null on every call, so callers must handle null.
 */
package com.zenlavex.homemate.model.family;

public class FamilyCache {
    public static String getCurrentFamilyId() {
        return null;
    }
}
