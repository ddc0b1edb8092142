/*
 * Exposes ServiceModule2.provideAppStorage as a Dagger factory for PrefsManager, passing the
 * Context from its provider on each get().
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppStorageFactory implements Factory<PrefsManager> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;

  public AppStorageFactory(ServiceModule2 module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public PrefsManager get() {  
    // Through ServiceModule2 this returns the static appStorage once it is set, so the Context
    // passed here only matters on the first call. The null check still enforces the non-@Nullable
    // contract.
    return Preconditions.checkNotNull(
        module.provideAppStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefsManager> create(ServiceModule2 module, Provider<Context> contextProvider) {  
    return new AppStorageFactory(module, contextProvider);
  }
}
