/*
 * updSensorData returns null and does nothing with the ids or data list it is given.
 */
package com.zenlavex.homemate.dao;

import java.util.List;

public class SensorAverageDataDao {
    public Object updSensorData(String uid, String deviceId, String dataType, String sensorId, List sensorDataList) {
        return null;
    }
}
