package com.zenlavex.homemate.core.load;

import java.io.Serializable;

public class LoadTarget implements Serializable {
    public String tableName;
    public String uid;
    private String updateTimeKey;

    /** The table(s) tableName of uid; updateTimeKey keys the time of its last load. */
    public LoadTarget(String uid, String tableName, String updateTimeKey) {
        this.uid = uid;
        this.tableName = tableName;
        this.updateTimeKey = updateTimeKey;
    }

    public String getUpdateTimeKey() {
        return updateTimeKey;
    }

    @Override
    public String toString() {
        return "LoadTarget{uid=" + uid + ", tableName=" + tableName + "}";
    }
}
