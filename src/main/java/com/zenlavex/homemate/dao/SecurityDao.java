package com.zenlavex.homemate.dao;

import java.util.List;

public class SecurityDao {
    private static SecurityDao sInstance;

    public static synchronized SecurityDao getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityDao();
        }
        return sInstance;
    }

    public List<String> selSecurityIdByFamilyId(String text) {
        return null;
    }
}
