package com.zenlavex.homemate.bo;

public class DeviceIr {
    private Command command;
    private Object keyName;

    public Command getCommand() {
        return command;
    }

    public Object getKeyName() {
        return keyName;
    }
}
