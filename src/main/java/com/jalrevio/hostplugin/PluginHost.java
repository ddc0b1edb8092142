/*
 * Process-wide singleton, created lazily on the first getInstance call.
 */
package com.jalrevio.hostplugin;

import com.jalrevio.hostplugin.pm.PluginPackage;
import java.util.List;

public class PluginHost {
    private List<PluginPackage> pluginPackages;
    private static PluginHost sInstance;

    /**
     * Synchronized on the class, so concurrent first calls still share one instance.
     */
    public static synchronized PluginHost getInstance() {
        if (sInstance == null) {
            sInstance = new PluginHost();
        }
        return sInstance;
    }

    public PluginPackage getPluginPackage(String text) {
        return null;
    }

    public List<PluginPackage> getPluginPackages() {
        // Returns the stored list itself, not a copy.
        return pluginPackages;
    }

    public void release() {
    }
}
