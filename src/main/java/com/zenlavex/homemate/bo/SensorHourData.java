/*
 * Declares a BaseBo subtype with no fields or methods of its own.
 */
package com.zenlavex.homemate.bo;

public class SensorHourData extends BaseBo {
}
