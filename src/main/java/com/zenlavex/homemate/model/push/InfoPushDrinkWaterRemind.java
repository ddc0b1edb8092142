/*
 * InfoPushMsg subclass overriding processData with an empty body; adds no fields.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushDrinkWaterRemind extends InfoPushMsg {
    public void processData() {
    }
}
