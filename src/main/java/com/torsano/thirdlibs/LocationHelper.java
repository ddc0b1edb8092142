/*
 * Gets one coarse location fix through the AMap proxy and reports it as a Message on the caller's
 * Handler, with what set to 1, 2 or 3. startLocating reuses a last known fix under three minutes
 * old; otherwise it requests updates and posts a timeout. The first update, a provider loss and
 * the timeout all end in handleLocation, which stops updates before sending its result.
 */
package com.torsano.thirdlibs;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.torsano.lib.helper.ScreenUtils;

/**
 * 定位工具类
 */
public class LocationHelper {

    /**
     * While true, sendResult drops every message and status changes are ignored. pause sets it and
     * each startLocating clears it.
     */
    private boolean muted = false;

    private LocationManagerProxy locationManager;
    private String provider;
    private AMapLocationListener locationListener;
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Only ever set to false in this class, so every handleLocation call runs stop() first.
     */
    private boolean locating;
    private Context context;

    public LocationHelper(Context context, Handler handler) {
        locationManager = LocationManagerProxy.getInstance(context);
        locationListener = new LocationListenerImpl();
        this.handler = handler;
        // Never started as a thread, only posted to the handler as a Runnable, so run() executes
        // on the handler's thread and reports result 2.
        timeoutTask = new Thread() {

            @Override
            public void run() {
                handleLocation(null);
            }
        };
        this.context = context;
        initProvider();
    }

    private void initProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        provider = locationManager.getBestProvider(criteria, true);
    }

    public void startLocating(int timeoutInSeconds) {

        try {
            muted = false;
            // checkLastKnownLocation runs first and may already have sent result 1 or 3; it
            // returns true only when a new fix is still needed. Without permission the branch
            // below adds result 2, so no provider and no permission sends 3 and then 2.
            if (checkLastKnownLocation() && ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locating = false;
                locationManager.requestLocationData(provider, 0, 0, locationListener);
                // The long multiply keeps the delay from overflowing int, e.g. 30 seconds gives
                // 30000 ms.
                handler.postDelayed(timeoutTask, timeoutInSeconds * 1000L);
            } else if (!ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                sendResult(2, 0, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        muted = true;
    }

    public void stop() {
        locating = false;
        locationManager.removeUpdates(locationListener);
        // Removes the pending timeout and any unhandled messages on this handler, which is why
        // handleLocation sends its result only after calling stop().
        handler.removeCallbacksAndMessages(null);
        locationManager.destroy();
    }

    private boolean checkLastKnownLocation() {
        boolean result = true;
        if (provider == null) {
            Log.d(LocationHelper.class.getSimpleName(), "Location provideName null, provider is not enabled or not present.");
            sendResult(3, 0, 0, null);
            result = false;
        } else {
            AMapLocation lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // 180000 ms is three minutes, so a fix stamped at or after now minus that is reported
            // directly and no request is made.
            if (lastKnownLocation != null && lastKnownLocation.getTime() >= System.currentTimeMillis() - 180000) {
                Log.d(LocationHelper.class.getSimpleName(), "Last known location recent, using it: " + lastKnownLocation.toString());
                // Degrees are scaled by one million and truncated to int, e.g. latitude 30.5
                // becomes 30500000. The full fix travels in obj.
                sendResult(1, (int) (lastKnownLocation.getLatitude() * 1e6), (int) (lastKnownLocation.getLongitude() * 1e6), lastKnownLocation);
                result = false;
            }
        }
        return result;
    }

    // what：1 定位成功，2 无权限或超时，3 定位不可用或失败
    private void sendResult(int what, int arg1, int arg2, AMapLocation locationData) {
        if (!muted) {
            Message message = Message.obtain(handler, what, arg1, arg2, locationData);
            handler.sendMessage(message);
        }
    }

    private void handleLocation(AMapLocation geoRecord) {
        if (!locating) {
            stop();
        }
        if (geoRecord != null) {
            if (geoRecord.getAMapException().getErrorCode() == 0) {
                sendResult(1,
                        (int) (geoRecord.getLatitude() * 1e6),
                        (int) (geoRecord.getLongitude() * 1e6),
                        geoRecord);
            } else {
                Log.d(LocationHelper.class.getSimpleName(), geoRecord.getAMapException().getErrorMessage());
                sendResult(3, 0, 0, null);
            }
        } else {
            // A null record comes from the timeout, a disabled provider or OUT_OF_SERVICE.
            sendResult(2,0, 0, null);
        }
    }

    private class LocationListenerImpl implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                Log.d(LocationHelper.class.getSimpleName(), "Location changed to:" + location.toString());
                handleLocation(location);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            handleLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (!muted) {
                Log.d(LocationHelper.class.getSimpleName(), "Location status changed to:" + status);
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        handleLocation(null);
                }
            }
        }
    }
}
