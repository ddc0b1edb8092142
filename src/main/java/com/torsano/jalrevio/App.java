/*
 * Application subclass that builds the dependency graph as soon as it has a context. In onCreate
 * it starts crash handling, initializes the imported homemate library and registers a
 * ServiceUpdateReceiver. It tracks every live Activity through its own lifecycle callbacks,
 * keeping a creation-ordered list for lookups and a reference to the resumed one. It forwards
 * create, start, stop and destroy events to ActivityActionHandle. Static getters expose the single
 * instance and the injector to code that has no context.
 */
package com.torsano.jalrevio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.torsano.cbase.provider.AppModule;
import com.torsano.cbase.provider.Factory;
import com.torsano.cnetwork.provider.NetworkModule;
import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.common.tools.CrashHandler;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.injection.AppInjector;
import com.torsano.jalrevio.injection.DaggerAppComponent;
import com.torsano.jalrevio.injection.ServiceModule;
import com.torsano.jalrevio.reactnative.reactmanager.ReacNativeManager;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;
import com.torsano.router.ContextHolder;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：启动初始化、依赖注入组件、Activity栈和页面流转统计
 */
public class App extends Application implements Factory, ReactApplication, Application.ActivityLifecycleCallbacks {

    /**
     * Both statics point at the same object once attachBaseContext has run; the static context
     * getters read sInstance and return null before then.
     */
    public static App sInstance;
    public static App instance;

    private static AppInjector appComponent;
    /**
     * Not part of the injected graph; getShopModule creates it on first use.
     */
    private static ServiceModule shopModule;

    /**
     * Kept in creation order. Every access is synchronized on the list itself, because the
     * lifecycle callbacks and any caller of the getters share it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    /**
     * The component is built as soon as the App has its context, before any component of the
     * manifest can be made (a receiver's constructor injects itself).
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        instance = this;
        ServiceConfig.init(this);
        ContextHolder.setContext(this);
        // The Factory methods supply the modules: getValue gives a new AppModule on this context,
        // and getFallback gives a new NetworkModule.
        appComponent = DaggerAppComponent.builder()
                .appModule((AppModule) getValue())
                .networkModule((NetworkModule) getFallback())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        ViHomeApplication.context = this;
        com.zenlavex.homemate.dao.BaseDao.initDB(this);  // the hub SDK database, opened at start as ViHomeApplication does
        com.zenlavex.homemate.socket.MinaSocket.initSocket();  // and its socket: without it a first connect fails
        // Tracking begins here, so the list holds only activities created after this call.
        registerActivityLifecycleCallbacks(this);
        new ServiceUpdateReceiver().register(this);
    }

    public static AppInjector getAppComponent() {
        return appComponent;
    }

    public static AppInjector getComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static App getInstance() {
        return sInstance;
    }

    public static App from(Context context) {
        // Casts the application context, so it throws ClassCastException if the process's
        // Application is not an App.
        return (App) context.getApplicationContext();
    }

    public static ServiceModule getShopModule() {
        if (shopModule == null) {
            shopModule = new ServiceModule();
        }
        return shopModule;
    }

    /**
     * React Native 页面共用的宿主
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return ReacNativeManager.getInstance(this).getReactNativeHost();
    }

    @Override
    public Object getValue() {
        return new AppModule(this);
    }

    @Override
    public Object getFallback() {
        return new NetworkModule();
    }

    /**
     * 最后打开且未销毁的Activity
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * 当前处于前台的Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public List<Activity> getActivities() {
        synchronized (activities) {
            // Returns a copy, so callers can iterate or finish activities without holding the lock
            // or being affected by later changes.
            return new ArrayList<>(activities);
        }
    }

    public Activity findActivity(Class<?> activityClass) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // Uses an exact class match, so a subclass of activityClass is not found. When
                // there are several instances, the earliest created one is returned.
                if (activity.getClass().equals(activityClass)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public boolean hasActivity(Class<?> activityClass) {
        return findActivity(activityClass) != null;
    }

    public void finishAllActivities() {
        // Loops over the copy from getActivities, so removals made in onActivityDestroyed cannot
        // disturb the iteration.
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
        ActivityActionHandle.getInstance().onActivityCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityActionHandle.getInstance().onActivityStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only clears the reference when the pausing activity is still the one recorded. A pause
        // that arrives after another activity's resume therefore does not wipe the newer
        // reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityActionHandle.getInstance().onActivityStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        ActivityActionHandle.getInstance().onActivityDestroyed(activity);
    }
}
