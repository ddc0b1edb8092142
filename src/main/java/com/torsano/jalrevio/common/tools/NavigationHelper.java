/*
 * Broadcasts a navigation-data change to local receivers registered for RECEIVE_NAVI_DATA_CHANGE,
 * through the application context.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.models.NavigationConfig;

import java.util.List;

public class NavigationHelper {

    public static final String RECEIVE_NAVI_DATA_CHANGE = "com.torsano.talleno.shop.navigation";

    public static void saveNavigationData(List<NavigationConfig> items) {
    }

    public static void getNavigationData(List<NavigationConfig> items) {
        Intent intent = new Intent(RECEIVE_NAVI_DATA_CHANGE);
        // sendBroadcast only queues delivery, so receivers run later on the main thread rather
        // than before this returns.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }
}
