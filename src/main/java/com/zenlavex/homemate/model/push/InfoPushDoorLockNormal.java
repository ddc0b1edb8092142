/*
 * Extends InfoPushMsg; its processData override does nothing, same as the base.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushDoorLockNormal extends InfoPushMsg {
    public void processData() {
    }
}
