/*
 * InfoPushMsg subclass whose processData override has an empty body, like the base.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushDoorLockAlarm extends InfoPushMsg {
    public void processData() {
    }
}
