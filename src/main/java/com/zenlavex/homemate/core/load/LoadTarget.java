package com.zenlavex.homemate.core.load;

public class LoadTarget {
    public Object tableName;
    public Object uid;
    private String updateTimeKey;

    public String getUpdateTimeKey() {
        return updateTimeKey;
    }
}
