/*
 * Callback with the ids and counts of successful and failed logins.
 */
package com.zenlavex.homemate.api.listener;

import java.util.List;

public interface OnLogin365Listener {
    void onLoginFinish(List<String> successIds, List<String> errorIds, int successCount, int errorCount);
}
