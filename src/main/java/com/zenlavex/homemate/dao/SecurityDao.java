package com.zenlavex.homemate.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's security (arm and disarm) linkages. This SDK build keeps no security table (see LocalDataApi), so a
 * family has none kept locally.
 */
public class SecurityDao {
    private static SecurityDao sInstance;

    public static synchronized SecurityDao getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityDao();
        }
        return sInstance;
    }

    /** The linkage ids of the family's security linkages: none kept, an empty list callers can search and edit. */
    public List<String> selSecurityIdByFamilyId(String familyId) {
        return new ArrayList<>();
    }
}
