/*
 * Carries a hub request's result with a user id, a data type, a count, a time and the raw data as
 * an org.json JSONArray. The constructor sets every field.
 */
package com.zenlavex.homemate.event;

import org.json.JSONArray;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryWifiDeviceDataEvent extends BaseEvent {
    private String userId;
    private int dataType;
    private int count;
    private long time;
    private JSONArray dataList;

    /**
     * No uid goes to the base event; userId is kept only on this event. The JSONArray is kept as
     * given, so whoever reads it parses its entries.
     */
    public QueryWifiDeviceDataEvent(int cmd, long serial, int result, String userId, int dataType, int count, long time, JSONArray dataList) {
        super(cmd, serial, result);
        this.userId = userId;
        this.dataType = dataType;
        this.count = count;
        this.time = time;
        this.dataList = dataList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public JSONArray getDataList() {
        return dataList;
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
    }
}
