/*
 * init takes a Context and performs no work.
 */
package com.jalrevio.hostplugin.manager.setup;

import android.content.Context;

public class PluginManagerInitializer {
    public static void init(Context context) {
    }
}
