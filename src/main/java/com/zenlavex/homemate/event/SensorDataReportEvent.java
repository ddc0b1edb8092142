/*
 * A BaseEvent with no fields or methods of its own.
 */
package com.zenlavex.homemate.event;

public class SensorDataReportEvent extends BaseEvent {
}
