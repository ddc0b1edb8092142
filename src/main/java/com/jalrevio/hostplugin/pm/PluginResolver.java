package com.jalrevio.hostplugin.pm;

public class PluginResolver {
}
