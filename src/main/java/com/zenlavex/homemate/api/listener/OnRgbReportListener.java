package com.zenlavex.homemate.api.listener;

/**
 * Adds a colour callback taking red, green and blue as separate ints.
 */
public interface OnRgbReportListener extends OnPropertyReportListener {

    /**
     * 调光DeviceStatus调彩色
     *
     * @param uid
     * @param endpoint
     * @param rgbR
     * @param rgbG
     * @param rgbB
     */
    void onRgbColor(String uid, int endpoint, int rgbR, int rgbG, int rgbB);
}
