/*
 * Pair of sensor callbacks: one receives a SensorReportEvent, the other a SensorDataReportEvent.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;

public interface OnFormalinCoReportListener {
    void reportEvent(SensorReportEvent event);
    void reporData(SensorDataReportEvent event);
}
