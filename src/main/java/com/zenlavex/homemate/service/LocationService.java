/*
 * Started service that runs a location lookup on each start and broadcasts the result. The first
 * start builds one LocationClient on the application context, and that client posts each result as
 * a LocationResultEvent on the default EventBus. Receivers therefore subscribe to that event
 * instead of binding to the service.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.model.location.LocationClient;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * 定位
 */
public class LocationService extends Service {
    private LocationClient locationClient;
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.commLog().d("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        // The client is built only once and then reused, so a later start only calls start() again
        // and creates no extra client.
        if (locationClient == null) {
            locationClient = new LocationClient(context.getApplicationContext()) {
                @Override
                public void onLocationResult(String country, String state, String city, double gpsLatitude, double gpsLongitude, int resultCode) {
                    MyLogger.commLog().d("country:" + country + ",state:" + state + ",city:" + city + ",result:" + resultCode);
                    EventBus.getDefault().post(new LocationResultEvent(country, state, city, gpsLatitude, gpsLongitude, resultCode));
                }
            };
        }
        locationClient.start();

        return START_STICKY;
    }
}
