package com.jalrevio.hostplugin;

import com.jalrevio.hostplugin.pm.PluginPackage;
import java.util.List;

public class PluginHost {
    private List<PluginPackage> pluginPackages;

    public static PluginHost getInstance() {
        return null;
    }

    public PluginPackage getPluginPackage(String text) {
        return null;
    }

    public List<PluginPackage> getPluginPackages() {
        return pluginPackages;
    }

    public void release() {
    }
}
