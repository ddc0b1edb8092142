/*
 * Its constructor, start and the overridable onLocationResult callback all have empty bodies.
 */
package com.zenlavex.homemate.model.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void onLocationResult(String country, String state, String city, double gpsLatitude, double gpsLongitude, int resultCode) {
    }

    public void start() {
    }
}
