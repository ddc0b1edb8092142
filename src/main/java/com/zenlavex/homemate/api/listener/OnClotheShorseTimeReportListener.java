/*
 * Callback receiving a reported ClotheShorseCountdown object as its single argument.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

public interface OnClotheShorseTimeReportListener {
    void onClotheShorseTimeReport(ClotheShorseCountdown clotheShorseCountdown);
}
