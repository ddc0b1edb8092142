package com.zenlavex.homemate.api.listener;

/**
 * Adds a stop callback, so implementers must also handle the inherited property report.
 */
public interface OnCurtainReportListener extends OnPropertyReportListener {

    /**
     * 停止上报
     *
     * @param uid
     * @param endpoint
     */
    void onStop(String uid, int endpoint);
}
