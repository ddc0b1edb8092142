// Stands in for the AMap location SDK v1 (com.amap.api.location): receives located positions.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
