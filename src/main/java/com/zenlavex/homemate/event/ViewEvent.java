package com.zenlavex.homemate.event;

/**
 * A table of a hub or family was loaded (or failed to): the views showing it refresh.
 */
public class ViewEvent extends BaseEvent {
    private final String tableName;
    private final int type;

    public ViewEvent(String uid, int type, String tableName, int result) {
        super(0, 0L, uid, result);
        this.type = type;
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public int getType() {
        return type;
    }
}
