/*
 * Declares a record type carrying only the BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class DeviceDesc extends BaseBo {
}
