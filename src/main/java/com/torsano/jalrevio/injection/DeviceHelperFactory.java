/*
 * Exposes ServiceModule2.provideDeviceHelper as a Dagger factory for PushNotifier, supplying the
 * Context from its provider on every get().
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.session.PushNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceHelperFactory implements Factory<PushNotifier> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;

  public DeviceHelperFactory(ServiceModule2 module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public PushNotifier get() {  
    // ServiceModule2 reuses a PushNotifier it still holds, so the Context here only takes effect
    // when a new one must be built. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeviceHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushNotifier> create(ServiceModule2 module, Provider<Context> contextProvider) {  
    return new DeviceHelperFactory(module, contextProvider);
  }
}
