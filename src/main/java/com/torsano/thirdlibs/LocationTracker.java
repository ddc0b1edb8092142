/*
 * Answers a location request in two steps. requestLocation calls onLocated at once with the last
 * known fix. If that fix is missing or over three minutes old and coarse-location permission is
 * held, it then asks the AMap proxy for updates with a timeout. The first error-free update is
 * posted as message 1 to an internal Handler, which compares it with lastLocation and calls
 * onLocationUpdated; a timeout or provider loss only stops updates.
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

public class LocationTracker {

    private LocationManagerProxy locationManager;
    private String provider;
    private AMapLocationListener listener;
    private Handler handler;
    private Runnable timeoutTask;
    private boolean finished;
    private Context context;
    /**
     * onLocated is called synchronously inside requestLocation. onLocationUpdated comes later on
     * the Handler's thread, and only after a fresh error-free fix.
     */
    public interface LocationCallback {
        void onLocated(AMapLocation location);

        void onLocationUpdated(boolean locationChanged, AMapLocation location);
    }

    /**
     * Set only in requestLocation, so each fresh fix is compared with the fix known at request
     * time.
     */
    AMapLocation lastLocation;
    LocationCallback callback;

    public LocationTracker(Context context) {
        locationManager = LocationManagerProxy.getInstance(context);
        listener = new TrackerListener();
        // The no-argument Handler binds to the constructing thread's Looper, so the tracker must
        // be built on a thread that has one.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    AMapLocation newLocation = (AMapLocation) msg.obj;
                    // With no earlier fix the distance defaults to 2, which is above the threshold
                    // of 1, so the fix counts as changed.
                    double distance = 2;
                    if (lastLocation != null) {
                        distance = ScreenUtils.calculateDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), newLocation.getLatitude(), newLocation.getLongitude());
                    }
                    boolean locationChanged = distance > 1;
                    if (callback != null) {
                        callback.onLocationUpdated(locationChanged, newLocation);
                    }
                }
            }
        };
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

    /**
     * Removes the timeout and queued messages too, so handleLocation calls it before sendResult to
     * keep its own message.
     */
    public void stop() {
        finished = false;
        locationManager.removeUpdates(listener);
        handler.removeCallbacksAndMessages(null);
        locationManager.destroy();
    }

    /**
     * A null provider returns false here, though requestLocation already handles that case before
     * calling this.
     */
    private boolean needsRefresh() {
        boolean result = false;
        if (provider == null) {
            Log.d(LocationHelper.class.getSimpleName(), "Location provideName null, provider is not enabled or not present.");
        } else {
            AMapLocation location = locationManager.getLastKnownLocation(provider);
            //最后已知位置不存在或超过3分钟时，需要重新定位
            if (location == null || location.getTime() < System.currentTimeMillis() - 180000) {
                result = true;
            }
        }
        return result;
    }

    private void sendResult(int what, int arg1, int arg2, AMapLocation locationData) {
        Message message = Message.obtain(handler, what, arg1, arg2, locationData);
        handler.sendMessage(message);
    }

    private void handleLocation(AMapLocation geoRecord) {
        // finished is only ever assigned false, so every call, including the one from the timeout,
        // stops updates.
        if (!finished) {
            stop();
        }
        // A failed or null record sends nothing, so the callback gets no onLocationUpdated in
        // those cases.
        if (geoRecord != null && geoRecord.getAMapException().getErrorCode() == 0) {
            sendResult(1,
                    (int) (geoRecord.getLatitude() * 1e6),
                    (int) (geoRecord.getLongitude() * 1e6),
                    geoRecord);
        }
    }

    public void requestLocation(LocationCallback callback, int timeOutInSeconds) {
        this.callback = callback;
        if (provider == null) {
            if (this.callback != null) {
                this.callback.onLocated(null);
            }
        } else {
            //立即回调最后已知位置
            lastLocation = locationManager.getLastKnownLocation(provider);
            if (this.callback != null) {
                // A fix with time 0 is reported as null, yet it stays in lastLocation as the
                // comparison point, and needsRefresh treats it as stale.
                if (lastLocation != null && lastLocation.getTime() == 0) {//时间为0的位置视为无效
                    this.callback.onLocated(null);
                } else {
                    this.callback.onLocated(lastLocation);
                }
            }
            if (needsRefresh()) {
                if (ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    finished = false;
                    locationManager.requestLocationData(provider, 0, 0, listener);
                    // The delay is computed in long milliseconds, e.g. 15 seconds gives 15000.
                    handler.postDelayed(timeoutTask, timeOutInSeconds * 1000L);
                }
            }
        }
    }

    private class TrackerListener implements AMapLocationListener {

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
            Log.d(LocationHelper.class.getSimpleName(), "Location status changed to:" + status);
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    handleLocation(null);
                    break;
            }
        }
    }
}
