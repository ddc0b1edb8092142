package com.zenlavex.homemate.dao;

import java.util.List;

public class SensorAverageDataDao {
    public Object updSensorData(String text, String text1, String text2, String text3, List list) {
        return null;
    }
}
