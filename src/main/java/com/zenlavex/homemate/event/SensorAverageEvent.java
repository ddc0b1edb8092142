/*
 * Carries a hub request's result with a list of SensorHourData and an int data type.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorHourData;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class SensorAverageEvent extends BaseEvent {
    private List<SensorHourData> dataList;
    /**
     * Defaults to 0, so a value of 0 cannot be told apart from never set.
     */
    private int dataType;

    /**
     * dataType is not a constructor argument; it stays 0 until setDataType is called.
     */
    public SensorAverageEvent(int cmd, long serial, int result, List<SensorHourData> dataList) {
        super(cmd, serial, result);
        this.dataList = dataList;
    }

    public List<SensorHourData> getDataList() {
        return dataList;
    }

    public void setDataList(List<SensorHourData> dataList) {
        this.dataList = dataList;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
