/*
 * Base Android service that allows no binding and logs its runtime class name on create, start and
 * destroy, so subclasses get this lifecycle logging by extending it.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenlavex.homemate.util.MyLogger;

/**
 * 服务基类
 */
public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service, so bindService callers get no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.kLog().d(getClass().getSimpleName());
        return super.onStartCommand(intent, flags, startId);
    }
}
