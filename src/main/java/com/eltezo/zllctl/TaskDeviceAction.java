/*
 * Empty type with no members; Serial.addDeviceTask takes it as a parameter.
 */
package com.eltezo.zllctl;

public class TaskDeviceAction {
}
