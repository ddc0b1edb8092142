/*
 * Answers package-manager style queries for one plugin package: activity, application, package,
 * receiver and service info, each taking an int flags value. Every lookup returns null for any
 * argument, so callers must treat null as not found.
 */
package com.jalrevio.hostplugin.pm;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

public class PluginPackage {
    public ActivityInfo getActivityInfo(ComponentName componentName, int value) {
        return null;
    }

    public ApplicationInfo getApplicationInfo(int value) {
        return null;
    }

    public PackageInfo getPackageInfo(int value) {
        return null;
    }

    public ActivityInfo getReceiverInfo(ComponentName componentName, int value) {
        return null;
    }

    public ServiceInfo getServiceInfo(ComponentName componentName, int value) {
        return null;
    }
}
