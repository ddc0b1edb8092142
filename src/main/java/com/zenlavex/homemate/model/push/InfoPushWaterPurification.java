/*
 * Extends InfoPushMsg; its own processData is an empty override.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushWaterPurification extends InfoPushMsg {
    public void processData() {
    }
}
