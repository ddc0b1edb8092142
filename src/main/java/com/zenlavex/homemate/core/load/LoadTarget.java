package com.zenlavex.homemate.core.load;

import java.io.Serializable;

public class LoadTarget implements Serializable {
    public String tableName;
    public String uid;
    private String updateTimeKey;

    public String getUpdateTimeKey() {
        return updateTimeKey;
    }
}
