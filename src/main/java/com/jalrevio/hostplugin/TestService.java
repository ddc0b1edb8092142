/*
 * Service that overrides its lifecycle and memory callbacks only to log each one under
 * plugin_trace and then defer to the Service base implementation. The log therefore shows the
 * order in which the system calls them. Binding returns one ServiceBinder that is created with the
 * service and adds no methods, so a bound client gets a handle but no callable API.
 */
package com.jalrevio.hostplugin;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class TestService extends Service {
    /**
     * The system creates the service through this public no-argument constructor.
     */
    public TestService() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v("plugin_trace","host start onStart~~~");
        super.onStart(intent, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v("plugin_trace","host start onConfigurationChanged~~~");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        Log.v("plugin_trace","host start onLowMemory~~~");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.v("plugin_trace","host start onTrimMemory~~~");
        super.onTrimMemory(level);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v("plugin_trace","host start onRebind~~~");
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.v("plugin_trace","host start onTaskRemoved~~~");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        Log.v("plugin_trace","host start dump~~~");
        super.dump(fd, writer, args);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v("plugin_trace","host start onBind~~~");
        // Every bind gets the same binder object, created along with the service.
        return binder;
    }

    @Override
    public void onCreate() {
        Log.v("plugin_trace","host start onCreate~~~");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v("plugin_trace","host start onDestroy~~~");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("plugin_trace","host start onStartCommand~~~");
        // The base onStartCommand calls onStart, so each start logs onStartCommand and then
        // onStart.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v("plugin_trace","host start onUnbind~~~");
        // The base returns false, so later binds after an unbind never trigger onRebind.
        return super.onUnbind(intent);
    }

    private ServiceBinder binder = new ServiceBinder();
    public class ServiceBinder extends Binder {
    }
}
