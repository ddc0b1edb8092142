/*
 * Empty type with no members; Serial.deleteTimer takes it as a parameter.
 */
package com.eltezo.zllctl;

public class TimerInfo {
}
