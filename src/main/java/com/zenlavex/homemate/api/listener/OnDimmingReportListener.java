package com.zenlavex.homemate.api.listener;

/**
 * Adds a dimming callback carrying addValue on top of the inherited property report.
 */
public interface OnDimmingReportListener extends OnPropertyReportListener {

    /**
     * 调光DeviceStatus0
     *
     * @param uid
     * @param endpoint
     */
    void onDimming(String uid, int endpoint, int addValue);
}
