/*
 * Provides app-wide storage and push helpers to the Dagger factories in this package. PrefsManager
 * and DaoHelper live in static fields that are filled lazily from the application context and then
 * returned to every caller. PushUpdateHelper and PushNotifier go through the BaseModule reference
 * cache. A new one is built and registered only when the cache has none.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.torsano.cbase.http.BaseModule;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.common.tools.PushUpdateHelper;
import com.torsano.jalrevio.prefs.PushRecordStore;
import com.torsano.jalrevio.reactnative.converter.GsonConverterFactory2;
import com.torsano.jalrevio.session.DaoHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

public class ServiceModule2 extends BaseModule {

  /**
   * Shared across all callers and module instances. Null until the first getAppStorage call,
   * unless assigned directly.
   */
  public static PrefsManager appStorage;
  public static DaoHelper cacheStorage;

  public static PrefsManager getAppStorage(Context context) {
    if (appStorage == null) {
      // The application context is used here, so the stored PrefsManager does not hold whichever
      // Context was passed in. A null context throws NullPointerException.
      appStorage = new PrefsManager(context.getApplicationContext());
    }
    return appStorage;
  }

  public static DaoHelper getCacheStorage(Context context) {
    if (cacheStorage == null) {
      // Same lazy pattern as getAppStorage. Only the first non-null-producing call's context is
      // used, and later contexts are ignored.
      cacheStorage = new DaoHelper(context.getApplicationContext());
    }
    return cacheStorage;
  }

  PrefsManager provideAppStorage(Context context) {
    return getAppStorage(context);
  }

  public DaoHelper provideCacheStorage(Context context) {
    return getCacheStorage(context);
  }


  public GsonConverterFactory2 provideReactNativeService(Gson gson) {
    return GsonConverterFactory2.create(gson);
  }

  // Reuses the weakly referenced instance while it is still alive.
  PushUpdateHelper providePushUpdateHelper(Context context, MessageApi pushRequest, PushRecordStore user) {
    // Context, pushRequest and user are used only when no cached instance is found, so a reused
    // helper keeps the arguments it was first built with.
    PushUpdateHelper instance = getReferenceInstance(PushUpdateHelper.class);
    if (instance == null) {
      instance = new PushUpdateHelper(context, pushRequest, user);
      weakReferenceInstance(instance, PushUpdateHelper.class);
    }
    return instance;
  }


  // Reuses the weakly referenced instance while it is still alive.
  PushNotifier provideDeviceHelper(Context context) {
    // When a cached PushNotifier is returned, the context argument is not used.
    PushNotifier instance = getReferenceInstance(PushNotifier.class);
    if (instance == null) {
      instance = new PushNotifier(context);
      weakReferenceInstance(instance, PushNotifier.class);
    }
    return instance;
  }
}
