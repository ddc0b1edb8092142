package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorHourData;
import java.util.List;

public class SensorAverageEvent extends BaseEvent {
    private boolean cmd;
    private List<SensorHourData> dataList;
    private int dataType;
    private Object result;
    private long serial;

    public SensorAverageEvent(int value, long time, int value2, Object obj) {
    }

    public int getCmd() {
        return cmd;
    }

    public List<SensorHourData> getDataList() {
        return dataList;
    }

    public int getDataType() {
        return dataType;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
