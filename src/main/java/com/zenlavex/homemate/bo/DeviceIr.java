/*
 * Pairs a keyName with a Command; both fields are exposed through getters only.
 */
package com.zenlavex.homemate.bo;

public class DeviceIr extends BaseBo {
    private Command command;
    private String keyName;

    public Command getCommand() {
        return command;
    }

    public String getKeyName() {
        return keyName;
    }
}
