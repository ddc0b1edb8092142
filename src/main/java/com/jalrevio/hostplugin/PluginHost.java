package com.jalrevio.hostplugin;

public class PluginHost {
    public static Object getInstance() {
        return null;
    }
}
