/*
 * saveCurrentServerHost and saveHost do nothing with the host they receive.
 */
package com.zenlavex.homemate.data;

import android.content.Context;

public class HostManager {
    public static void saveCurrentServerHost(String host) {
    }

    public static void saveHost(Context context, String userName, String host) {
    }
}
