/*
 * Resolves intents against a list of plugin packages through queryIntentActivities and
 * resolveIntent; both return null for any input, so callers must handle a null list.
 */
package com.jalrevio.hostplugin.pm;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;

public class PluginResolver {
    public static List<ResolveInfo> queryIntentActivities(Object obj, List<PluginPackage> list, Intent intent, String text, int value) {
        return null;
    }

    public static List<ResolveInfo> resolveIntent(Object obj, List<PluginPackage> list, Intent intent, String text, int value) {
        return null;
    }
}
