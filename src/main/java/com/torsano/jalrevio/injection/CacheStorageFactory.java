/*
 * Exposes ServiceModule2.provideCacheStorage as a Dagger factory for DaoHelper, handing it the
 * Context from its provider on every get().
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.session.DaoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheStorageFactory implements Factory<DaoHelper> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;

  public CacheStorageFactory(ServiceModule2 module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DaoHelper get() {  
    // The module returns its static cacheStorage, created from the first Context's application
    // context. Later Contexts are ignored, and a null result would throw NullPointerException
    // here.
    return Preconditions.checkNotNull(
        module.provideCacheStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoHelper> create(ServiceModule2 module, Provider<Context> contextProvider) {  
    return new CacheStorageFactory(module, contextProvider);
  }
}
