/*
 * Lazily builds one AppInjector and shares it through double-checked locking. The component is
 * held by a SoftReference, so the garbage collector may clear it under memory pressure, and the
 * next call then builds a new one. The module inputs come from the application object, which must
 * implement Factory.
 */
package com.torsano.commerce.injection;

import android.content.Context;

import com.torsano.cbase.provider.AppModule;
import com.torsano.cbase.provider.Factory;
import com.torsano.cnetwork.provider.NetworkModule;

import java.lang.ref.SoftReference;

public class AppComponentHolder {
    private static volatile SoftReference<AppInjector> instance = null;

    public static AppInjector getComponent(Context context) {
        // The volatile field is read once into a local, so the null check and get() both use the
        // same reference.
        SoftReference<AppInjector> ref = instance;
        AppInjector component = ref == null ? null : ref.get();
        if (component == null) {
            synchronized (AppComponentHolder.class) {
                // Checking again inside the lock makes two threads that both missed the cache
                // build only one component.
                ref = instance;
                component = ref == null ? null : ref.get();
                if (component == null) {
                    // The application context must implement Factory; getValue must return an
                    // AppModule and getFallback a NetworkModule, or these casts throw
                    // ClassCastException.
                    Factory applicationContext = (Factory) context.getApplicationContext();
                    component = AppComponent.builder()
                            .setBaseModule((AppModule) applicationContext.getValue())
                            .setNetworkModule((NetworkModule) applicationContext.getFallback())
                            .setCommerceModule(new ApiModule())
                            .build();
                    instance = new SoftReference<>(component);
                }
            }
        }
        return component;
    }
}
