package com.zenlavex.homemate.dao;

import java.util.List;

public class SecurityDao {
    public static SecurityDao getInstance() {
        return null;
    }

    public List<String> selSecurityIdByFamilyId(String text) {
        return null;
    }
}
