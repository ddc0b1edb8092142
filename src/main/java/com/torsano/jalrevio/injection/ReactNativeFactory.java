/*
 * Supplies a GsonConverterFactory2 by passing the Gson from its provider to
 * ServiceModule2.provideReactNativeService. That method wraps the Gson with
 * GsonConverterFactory2.create on each get().
 */
package com.torsano.jalrevio.injection;

import com.google.gson.Gson;
import com.torsano.jalrevio.reactnative.converter.GsonConverterFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReactNativeFactory implements Factory<GsonConverterFactory2> {
  private final ServiceModule2 module;
  private final Provider<Gson> gsonProvider;

  public ReactNativeFactory(ServiceModule2 module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public GsonConverterFactory2 get() {  
    // The Gson is fetched before the module runs. A null converter factory fails fast with
    // NullPointerException and the message shown.
    return Preconditions.checkNotNull(
        module.provideReactNativeService(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory2> create(ServiceModule2 module, Provider<Gson> gsonProvider) {  
    return new ReactNativeFactory(module, gsonProvider);
  }
}
