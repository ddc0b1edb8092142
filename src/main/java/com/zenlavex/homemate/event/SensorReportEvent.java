/*
 * Adds no fields or methods to BaseEvent.
 */
package com.zenlavex.homemate.event;

public class SensorReportEvent extends BaseEvent {
}
