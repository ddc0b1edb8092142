/*
 * Empty type with no members; Serial.addTimerTask takes it as a parameter.
 */
package com.eltezo.zllctl;

public class TaskTimerAction {
}
