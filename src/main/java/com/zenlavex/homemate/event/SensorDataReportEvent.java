package com.zenlavex.homemate.event;

public class SensorDataReportEvent {
}
