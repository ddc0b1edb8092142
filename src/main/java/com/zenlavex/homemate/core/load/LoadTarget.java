package com.zenlavex.homemate.core.load;

public class LoadTarget {
    public String tableName;
    public String uid;
    private String updateTimeKey;

    public String getUpdateTimeKey() {
        return updateTimeKey;
    }
}
