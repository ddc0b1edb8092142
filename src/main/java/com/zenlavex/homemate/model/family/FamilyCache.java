package com.zenlavex.homemate.model.family;

public class FamilyCache {
    public static Object getCurrentFamilyId() {
        return null;
    }
}
