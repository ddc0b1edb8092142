/*
 * Adds a model text field to the BaseBo columns, exposed through a getter.
 */
package com.zenlavex.homemate.bo;

public class DeviceQueryUnbind extends BaseBo {
    private String model;

    public String getModel() {
        return model;
    }
}
