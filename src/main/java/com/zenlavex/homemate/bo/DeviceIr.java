package com.zenlavex.homemate.bo;

public class DeviceIr extends BaseBo {
    private Command command;
    private Object keyName;

    public Command getCommand() {
        return command;
    }

    public Object getKeyName() {
        return keyName;
    }
}
