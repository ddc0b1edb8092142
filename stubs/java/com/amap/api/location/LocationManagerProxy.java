// Stands in for the AMap location SDK v1 (com.amap.api.location): this machine has no positioning, so every request reports the provider as disabled.
package com.amap.api.location;

import android.content.Context;
import android.location.Criteria;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    public static final String AMapNetwork = "lbs";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        return AMapNetwork;
    }

    public AMapLocation getLastKnownLocation(String provider) {
        return null;
    }

    public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProviderDisabled(provider);
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        // This clears every pending post on the shared handler, whatever listener is given,
        // whereas AMap stops only that listener's updates.
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
